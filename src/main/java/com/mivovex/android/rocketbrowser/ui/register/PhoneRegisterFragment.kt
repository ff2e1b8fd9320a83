/*
 * Phone-login page: the user types a phone number and a code, requests the code and submits, and
 * both network steps run as SendCodeAction and PhoneLoginAction in coroutines tied to the view
 * lifecycle. Every edit to either field, and every change to the agreement box, recomputes whether
 * the submit button is enabled. showCountdown is public so the send-code step can drive the
 * button's countdown. The RegisterViewModel is the activity-scoped one shared with the other
 * registration screens.
 */
package com.mivovex.android.rocketbrowser.ui.register

import util.ViewUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import app.register.PhoneLoginAction
import app.register.SendCodeAction
import com.mivovex.android.rocketbrowser.databinding.FragmentPhoneRegisterBinding
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.arch.QMUIFragment
import app.browser.handlers.ActivityLauncher.Companion.getAgreementText
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 手机注册页面
 */
class PhoneRegisterFragment : QMUIFragment() {

    /**
     * Set in onCreateView; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPhoneRegisterBinding
    val viewModel by activityViewModel<RegisterViewModel>()

    override fun onCreateView(): View {
        binding = FragmentPhoneRegisterBinding.inflate(
            layoutInflater, null, false
        )
        return binding.root
    }

    override fun onViewCreated(rootView: View) {
        // Listeners are attached before initViews, whose first updateSubmitButton call then sets
        // the button's starting state.
        initTopBar()
        initListeners()
        initViews()
        initData()
    }

    private fun initTopBar() {
        binding.topBar.setTitle(R.string.phone_login)

        ViewUtils.onClick(binding.topBar.addLeftBackImageButton()) {
            onBackPressed()
        }
    }

    private fun initListeners() {
        // 文本监听
        binding.phoneInput.addTextChangedListener {
            updateSubmitButton()
        }
        binding.codeInput.addTextChangedListener {
            updateSubmitButton()
        }
        // checkBox
        binding.agreeCheckBox.setOnCheckedChangeListener { _, _ ->
            updateSubmitButton()
        }
        // 点击事件
        ViewUtils.onClick(binding.btnSendCode) {
            // The coroutine is cancelled when the view is destroyed, so a send in flight does not
            // outlive the page.
            viewLifecycleOwner.lifecycleScope.launch { SendCodeAction(this@PhoneRegisterFragment).run() }
        }
        // 点击事件
        ViewUtils.onClick(binding.btnPhoneRegister) {
            viewLifecycleOwner.lifecycleScope.launch { PhoneLoginAction(this@PhoneRegisterFragment).run() }
        }
    }

    private fun initViews() {
        // LinkMovementMethod makes the clickable spans in the agreement text respond to taps.
        binding.privacyLink.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyLink.text =
            getAgreementText(requireContext())
        // 点击区域
        ViewUtils.onClick(binding.clickArea) {
            // performClick toggles the box and fires its listener, so tapping the nearby text
            // recomputes the button like tapping the box itself.
            binding.agreeCheckBox.performClick()
        }
        // 设置按钮背景渐变
        binding.apply {
            btnPhoneRegister.setChangeAlphaWhenDisable(true)
            btnPhoneRegister.setChangeAlphaWhenPress(true)
            // 更新按钮状态
            updateSubmitButton()
        }
    }

    private fun initData() {
        viewLifecycleOwner.lifecycleScope.launch {

        }
    }

    fun updateSubmitButton() {
        // Elvis binds tighter than >, so a null text counts as length 0; for example phone "138"
        // with an empty code gives false.
        val hasPhone = binding.phoneInput.text?.length ?: 0 > 0
        val hasCode = binding.codeInput.text?.length ?: 0 > 0
        binding.btnPhoneRegister.isEnabled = hasPhone && hasCode
    }

    override fun onBackPressed() {
        popBackStack()
    }

    /** The send-code button while a countdown runs ([seconds] left) and after it. */
    fun showCountdown(seconds: Int) {
        // Zero means the countdown has finished: the button is enabled and shows the send-code
        // label again; 59 disables it and shows "59s".
        binding.btnSendCode.isEnabled = seconds == 0
        binding.btnSendCode.text = if (seconds == 0) getString(R.string.send_code) else "${seconds}s"
    }
}
