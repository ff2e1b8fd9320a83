package com.mivovex.android.rocketbrowser.ui

import app.launcher.LauncherView
import app.startup.SplashHolder
import androidx.lifecycle.ViewModel

/** Stub launcher screen. */
class StubViewModel(private val launcherView: LauncherView, private val splashHolder: SplashHolder) : ViewModel()
