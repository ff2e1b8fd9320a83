package com.mivovex.android.rocketbrowser.ui.register

import login.LoginRepository
import androidx.lifecycle.ViewModel

/** Registration and login. */
class RegisterViewModel(private val loginRepository: LoginRepository) : ViewModel()
