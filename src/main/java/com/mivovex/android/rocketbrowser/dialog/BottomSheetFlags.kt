package com.mivovex.android.rocketbrowser.dialog

/** Process-wide flags of the bottom sheets. */
object BottomSheetFlags {
    /** Set once a checkbox sheet (clear traces) has been shown. */
    var checkboxSheetShown = false
}
