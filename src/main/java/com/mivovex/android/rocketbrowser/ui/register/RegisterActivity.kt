/*
 * Hosts the login and registration flow: it owns the RegisterViewModel that its fragments reach
 * through activityViewModel, starts the view model's repeatOnCreated in the activity's lifecycle
 * scope, and shows RegisterMainFragment as the first screen.
 */
package com.mivovex.android.rocketbrowser.ui.register

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import api.RegisterApi
import com.mivovex.android.rocketbrowser.ui.BaseFragmentActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 登录注册
 *
 */
class RegisterActivity : BaseFragmentActivity(), KoinComponent {

    /**
     * viewModelLazy and appViewModel refer to one Lazy, so both give the same instance.
     */
    val viewModelLazy = viewModel<RegisterViewModel>()
    private val appViewModel by viewModelLazy
    /**
     * Resolved lazily by Koin on first access; authHelper returns this same instance.
     */
    val api: RegisterApi by inject()

    /** The WeChat login (RegisterApi). */
    val authHelper: RegisterApi get() = api

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // 监听appViewModel
            appViewModel.repeatOnCreated(this@RegisterActivity)
        }
        // 显示主页面
        showFragment(RegisterMainFragment())
    }
}
