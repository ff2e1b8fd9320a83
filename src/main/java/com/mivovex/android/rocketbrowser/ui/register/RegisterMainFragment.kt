/*
 * Entry screen of the registration flow: the phone-login and WeChat buttons and the tappable area
 * beside the agreement box each go to a RegisterMainClickListener, told apart by the numbers 1, 2
 * and 3. The agreement text is made tappable for its links. When the host is RegisterActivity, the
 * RegisterViewModel here is that activity's instance.
 */
package com.mivovex.android.rocketbrowser.ui.register

import util.ViewUtils
import android.text.method.LinkMovementMethod
import android.view.View
import app.register.RegisterMainClickListener
import com.mivovex.android.rocketbrowser.databinding.FragmentRegisterMainBinding
import com.qmuiteam.qmui.arch.QMUIFragment
import app.browser.handlers.ActivityLauncher.Companion.getAgreementText
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent

/**
 * 主页面
 */
class RegisterMainFragment : QMUIFragment(), KoinComponent {

    lateinit var binding: FragmentRegisterMainBinding
    /**
     * Public so code given this fragment can reach the shared view model; it resolves only on
     * first .value.
     */
    val viewModelLazy = activityViewModel<RegisterViewModel>()
    private val viewModel by viewModelLazy

    override fun onCreateView(): View {
        binding = FragmentRegisterMainBinding.inflate(
            layoutInflater, null, false
        )
        return binding.root
    }

    override fun onViewCreated(rootView: View) {
        initListeners()
        initViews()
    }

    private fun initListeners() {
        // The phone login (RegisterMainClickListener default) and WeChat (2) both wait for the
        // agreement; 3 toggles it from the text beside the box.
        ViewUtils.onClick(binding.btnPhoneRegister, RegisterMainClickListener(this, 1))
        ViewUtils.onClick(binding.clickArea, RegisterMainClickListener(this, 3))
        ViewUtils.onClick(binding.btnWechatLogin, RegisterMainClickListener(this, 2))
    }

    private fun initViews() {
        // Without LinkMovementMethod the spans in the agreement text would draw but ignore taps.
        binding.privacyLink.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyLink.text =
            getAgreementText(requireContext())
    }
}
