package com.mivovex.android.rocketbrowser.ui.shortcut.viewmodel

import app.shortcut3.ShortCutRepository
import androidx.lifecycle.ViewModel

/** Shortcut manager. */
class ShortCutViewModel(private val shortCutRepository: ShortCutRepository) : ViewModel()
