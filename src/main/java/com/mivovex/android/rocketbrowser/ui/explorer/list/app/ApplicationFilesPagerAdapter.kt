/*
 * Feeds ViewPager2 one ApplicationFilesFragment per tab, with the page position used as the
 * fragment's loadType. The fixed title list sets both the page count and the tab labels.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ApplicationFilesPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    companion object {
        /**
         * There are six titles, so there are six pages; the activity labels tab i with entry i.
         */
        val TAB_TITLES = arrayOf(
            "全部", "图片", "视频", "音频", "文档", "其他"
        )
    }

    override fun getItemCount(): Int = TAB_TITLES.size

    override fun createFragment(position: Int): Fragment {
        return ApplicationFilesFragment.newInstance(position)
    }

}
