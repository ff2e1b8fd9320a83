package com.qmuiteam.qmui.arch

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for QMUI's arch QMUIFragmentActivity (not on Maven Central): one container of
 * QMUIFragments; Back pops the top one and finishes with the last.
 */
abstract class QMUIFragmentActivity : AppCompatActivity() {
    private val containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = containerId })
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = popBackStack()
        })
    }

    fun startFragment(fragment: QMUIFragment) {
        supportFragmentManager.beginTransaction().replace(containerId, fragment)
            .addToBackStack(fragment.javaClass.simpleName).commit()
    }

    fun popBackStack() {
        if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack() else finish()
    }
}
