package com.mivovex.android.rocketbrowser.ui.favorites

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.mivovex.android.rocketbrowser.databinding.ActivityFavoritesBinding

/** Favorites and browse history, one tab each; extra "selectedPosition" picks the tab shown first. */
class FavoritesActivity : AppCompatActivity() {
    lateinit var binding: ActivityFavoritesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) FavoritesFragment() else HistoryFragment()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) "收藏" else "历史"
        }.attach()
        binding.viewPager.setCurrentItem(intent.getIntExtra("selectedPosition", 0), false)
    }

    companion object {
        /** Opens the screen on tab [position]: 0 favorites, 1 history. */
        @JvmStatic
        fun openFavorites(position: Int, context: Context) {
            context.startActivity(Intent(context, FavoritesActivity::class.java).putExtra("selectedPosition", position))
        }
    }
}
