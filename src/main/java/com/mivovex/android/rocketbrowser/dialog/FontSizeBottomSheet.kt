/*
 * Builds a bottom sheet with rounded corners, buttons to make the font smaller or larger, and a
 * seek bar. Each button click goes to a FontSizeClickHandler built from this sheet and a code: 0
 * for decrease, 1 for increase, 2 for cancel. Changes on the seek bar's range go to the caller's
 * callback through a SeekBarListener.
 */
package com.mivovex.android.rocketbrowser.dialog

import android.view.View
import functions.Callback
import com.mivovex.android.rocketbrowser.databinding.LayoutMenuFontSizeBinding
import com.mivovex.android.rocketbrowser.ui.BaseActivity
import com.csxx.cbrowser.R
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import app.dialog.FontSizeClickHandler
import app.dialog.SeekBarListener
import theme.ThemeUtils
import app.ui.util.DensityUtils

class FontSizeBottomSheet(
    context: BaseActivity,
    listener: Callback
) : QMUIBottomSheet(context, 0) {

    /**
     * Public, so code holding the sheet can reach its views, such as the seek bar.
     */
    val binding = LayoutMenuFontSizeBinding.inflate(
        layoutInflater
    )

    init {
        val root: View = binding.root
        addContentView(root)
        setCancelable(true)
        // The 24 dp corner radius is converted to pixels for the screen's density.
        setRadius(DensityUtils.dpToPx(24, context))
        setSkinManager(ThemeUtils.getInstance(context))
        util.ViewUtils.onClick(binding.btnFontDecrease, FontSizeClickHandler(this, 0))
        util.ViewUtils.onClick(binding.btnFontIncrease, FontSizeClickHandler(this, 1))
        val seekBarListener = SeekBarListener(listener,1)
        binding.seekBar.apply {
            // The listener is attached before the starting progress of 100 is set.
            setOnRangeChangedListener(seekBarListener)
            setProgress(100f)
        }
      // The cancel button is looked up by id and wired only when the inflated layout contains it.
      val twoBtnGroup:View? = root.findViewById(R.id.btn_cancel)
        if (twoBtnGroup != null) {
            util.ViewUtils.onClick(twoBtnGroup, FontSizeClickHandler(this, 2))
        }
    }






}
