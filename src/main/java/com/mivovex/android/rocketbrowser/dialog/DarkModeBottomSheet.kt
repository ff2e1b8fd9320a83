package com.mivovex.android.rocketbrowser.dialog

import android.content.Context
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet

/** The dark-mode picker sheet (light, dark, follow system); its rows' click picks and dismisses it. */
class DarkModeBottomSheet(context: Context) : QMUIBottomSheet(context)
