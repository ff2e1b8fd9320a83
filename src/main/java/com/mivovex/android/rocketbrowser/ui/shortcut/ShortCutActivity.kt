/*
 * Hosts the shortcut manager: a back button, a custom link button that opens AddCustomActivity,
 * and a ViewPager2 of three tabs. The tabs are the link catalogue, visited pages and favorites.
 * TabLayoutMediator names each tab from the titles array by position, so the page order and title
 * order must match.
 */
package com.mivovex.android.rocketbrowser.ui.shortcut

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.shortcut.ShortCutActivityCloser
import com.csxx.cbrowser.R
import com.google.android.material.tabs.TabLayoutMediator
import com.mivovex.android.rocketbrowser.databinding.ActivityShortCutBinding

/**
 * The shortcut manager (ShortCutLaunchAction, the home grid's "add" cell): links by category,
 * visited pages and favorites, each added to the home page; "自定义" opens AddCustomActivity.
 */
class ShortCutActivity : AppCompatActivity() {
    lateinit var binding: ActivityShortCutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortCutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        util.ViewUtils.onClick(binding.btnBack, ShortCutActivityCloser(this))
        util.ViewUtils.onClick(binding.btnCustom) { startActivity(Intent(this, AddCustomActivity::class.java)) }
        // FragmentStateAdapter builds each page on demand by position and may rebuild it after it
        // is dropped. createFragment must therefore return a new fragment each time.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Must equal the size of titles below, since the mediator indexes that array with each
            // position.
            override fun getItemCount() = 3
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> LinkShortCutNewFragment()
                1 -> HistoryShortCutFragment()
                else -> FavoritesShortCutFragment()
            }
        }
        val titles = intArrayOf(R.string.shortcut_tab_link, R.string.shortcut_tab_history, R.string.shortcut_tab_favorites)
        // attach needs the pager's adapter set first, because TabLayoutMediator throws when the
        // ViewPager2 has no adapter.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.setText(titles[position]) }.attach()
    }
}
