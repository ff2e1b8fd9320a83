package com.mivovex.android.rocketbrowser.ui.register

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.databinding.FragmentRegisterMainBinding
import com.qmuiteam.qmui.arch.QMUIFragment
import common.getAgreementText
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent

/**
 * 主页面
 */
class RegisterMainFragment : QMUIFragment(), KoinComponent {

    private lateinit var binding: FragmentRegisterMainBinding
    /**
     * Shared with RegisterActivity and PhoneRegisterFragment through the activity scope.
     */
    private val viewModel by activityViewModel<RegisterViewModel>()

    override fun u(): View {
        binding = FragmentRegisterMainBinding.inflate(
            layoutInflater, null, false
        )
        return binding.root
    }

    override fun w(rootView: View) {
        initListeners()
        initViews()
    }

    private fun initListeners() {
        f.G(binding.btnPhoneRegister) {
            startFragment(PhoneRegisterFragment())
        }
        f.G(binding.clickArea) {
            // Widens the tap target. performClick also runs any change listener on the checkbox.
            binding.checkbox.performClick()
        }
        f.G(binding.btnWechatLogin) {
            // 提示即将上线
            Toast.makeText(requireContext(), "敬请期待", Toast.LENGTH_SHORT).show()
        }
    }

    private fun initViews() {
        // Without LinkMovementMethod the clickable spans in the agreement text would not respond
        // to taps.
        binding.privacyLink.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyLink.text =
            getAgreementText(requireContext())
    }
}
