package com.mivovex.android.rocketbrowser.ui

import app.launcher.LauncherView
import androidx.lifecycle.ViewModel

/** Launcher screen. */
class LauncherViewModel(private val launcherView: LauncherView) : ViewModel()
