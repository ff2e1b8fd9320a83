package com.mivovex.android.rocketbrowser.ui.user

import login.LoginRepository
import repository.FileRepository
import androidx.lifecycle.ViewModel

/** User info page. */
class UserInfoViewModel(private val loginRepository: LoginRepository, private val fileRepository: FileRepository) : ViewModel()
