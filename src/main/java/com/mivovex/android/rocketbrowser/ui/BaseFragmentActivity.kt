package com.mivovex.android.rocketbrowser.ui

import com.qmuiteam.qmui.arch.QMUIFragment
import com.qmuiteam.qmui.arch.QMUIFragmentActivity

/** Base of the screens made of QMUI fragments (login): showFragment pushes one. */
abstract class BaseFragmentActivity : QMUIFragmentActivity() {
    /**
     * A thin alias of startFragment; its result is passed through.
     */
    fun showFragment(fragment: QMUIFragment) = startFragment(fragment)
}
