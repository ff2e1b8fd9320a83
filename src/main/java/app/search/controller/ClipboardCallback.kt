package app.search.controller

import com.mivovex.android.rocketbrowser.ui.search.SearchFragment

/** The clipboard row's owner: the search page that searches its text. */
class ClipboardCallback(val fragment: SearchFragment)
