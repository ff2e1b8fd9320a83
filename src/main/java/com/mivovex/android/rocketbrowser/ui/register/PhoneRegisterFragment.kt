package com.mivovex.android.rocketbrowser.ui.register

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.f
import com.mivovex.android.rocketbrowser.databinding.FragmentPhoneRegisterBinding
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.arch.QMUIFragment
import common.getAgreementText
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * 手机注册页面
 */
class PhoneRegisterFragment : QMUIFragment() {

    /**
     * Set in u(). Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPhoneRegisterBinding
    val viewModel by activityViewModel<RegisterViewModel>()

    override fun u(): View {
        binding = FragmentPhoneRegisterBinding.inflate(
            layoutInflater, null, false
        )
        return binding.root
    }

    override fun w(rootView: View) {
        // initListeners runs before initViews, so the updateSubmitButton call there sets the
        // initial state. Text watchers only fire on later edits.
        initTopBar()
        initListeners()
        initViews()
        initData()
    }

    private fun initTopBar() {
        binding.topBar.c(R.string.phone_login)

        f.G(binding.topBar.a()) {
            t()
        }
    }

    private fun initListeners() {
        // 文本监听
        binding.editPhone.addTextChangedListener {
            updateSubmitButton()
        }
        binding.editCode.addTextChangedListener {
            updateSubmitButton()
        }
        // checkBox
        binding.checkbox.setOnCheckedChangeListener { _, _ ->
            updateSubmitButton()
        }
        // 点击事件
        f.G(binding.btnSendCode) {
        }
        // 点击事件
        f.G(binding.btnPhoneRegister) {
        }
    }

    private fun initViews() {
        binding.privacyLink.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyLink.text =
            getAgreementText(requireContext())
        // 点击区域
        f.G(binding.clickArea) {
            // performClick toggles the checkbox and fires its change listener, so the whole area
            // acts as the tap target.
            binding.checkbox.performClick()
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
        // Parsed as (length ?: 0) > 0. For example, phone "138" with an empty code gives true and
        // false, so the button stays disabled.
        val a = binding.editPhone.text?.length ?: 0 > 0
        val b = binding.editCode.text?.length ?: 0 > 0
        binding.btnPhoneRegister.isEnabled = a && b
    }

    override fun t() {
        v()
    }
}
