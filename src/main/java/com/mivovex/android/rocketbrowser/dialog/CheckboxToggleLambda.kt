package com.mivovex.android.rocketbrowser.dialog

import android.view.View

/**
 * Flips the holder's checkbox on any click. The clicked view is ignored.
 */
class CheckboxToggleLambda(
    private val holder: CheckboxAdapter.CheckBoxItemViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        holder.binding.checkbox.toggle()
    }
}
