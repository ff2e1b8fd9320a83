/*
 * Pairs the checked state coming from the CompoundButton with the item captured at construction as
 * data and passes both on. Owner and data are cast unchecked, so kind must match how they were
 * supplied, and the button itself is not forwarded.
 */
package app.dialog

import android.widget.CompoundButton

import app.file.FileItem
import app.explorer.ExplorerCallback

/**
 * Forwards checkbox changes either to a two-argument callback or to the
 * storage explorer's [ExplorerCallback], selected by [kind].
 */
class CheckedChangeListener(
    private val kind: Int,
    private val owner: Any?,
    private val data: Any?,
) : CompoundButton.OnCheckedChangeListener {

    @Suppress("UNCHECKED_CAST")
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            KIND_CHECKBOX_ADAPTER ->
                (owner as (CheckboxItem, Boolean) -> Any?).invoke(
                    data as CheckboxItem, isChecked
                )
            else ->
                (owner as ExplorerCallback).onItemChecked(
                    data as FileItem, isChecked
                )
        }
    }

    companion object {
        const val KIND_CHECKBOX_ADAPTER = 0
    }
}
