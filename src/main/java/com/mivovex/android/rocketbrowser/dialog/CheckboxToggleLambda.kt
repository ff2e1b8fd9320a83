package com.mivovex.android.rocketbrowser.dialog

import android.view.View

/**
 * Flips the holder's checkbox on any click. The clicked view p1 is ignored.
 */
class CheckboxToggleLambda(
    private val holder: CheckboxAdapter.CheckBoxItemViewHolder
) : (View) -> Unit {

    override fun invoke(p1: View) {
        holder.binding.checkbox.toggle()
    }
}
