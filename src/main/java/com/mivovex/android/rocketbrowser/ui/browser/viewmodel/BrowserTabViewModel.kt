package com.mivovex.android.rocketbrowser.ui.browser.viewmodel

import navigation.NavigationRepository
import androidx.lifecycle.ViewModel

/** Browser tabs. */
class BrowserTabViewModel(private val navigationRepository: NavigationRepository) : ViewModel()
