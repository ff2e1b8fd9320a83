/*
 * Maps each ViewPager2 position to the entry of DocumentTypes.ALL at that index and builds a
 * DocumentFilesFragment for it. The page count is the size of that list.
 */
package com.mivovex.android.rocketbrowser.ui.explorer.list.doc

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import documents.DocumentTypes

class DocumentFilesPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = DocumentTypes.ALL.size

    override fun createFragment(position: Int): Fragment {
        // The position runs from 0 to getItemCount() - 1, so indexing the list cannot go out of
        // range.
        val documentType = DocumentTypes.ALL[position]
        return DocumentFilesFragment.newInstance(documentType)
    }

}
