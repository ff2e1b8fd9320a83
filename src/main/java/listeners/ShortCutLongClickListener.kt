package listeners

import android.view.View
import callback.ShortCutAdapterCallback
import com.csxx.cbrowser.R
import com.google.android.material.snackbar.Snackbar
import app.ui.misc.ClickDispatcher
import com.mivovex.android.rocketbrowser.ui.browser.BrowserFragment
import entity.ShortCutEntryItem

/**
 * A long press on a home shortcut ([kind] 2, the only kind built): the grid enters edit mode, each
 * entry shows its remove badge, and a snackbar offers "退出编辑" (ClickDispatcher kind 1).
 */
class ShortCutLongClickListener(
    private val kind: Int,
    private val callback: ShortCutAdapterCallback,
    private val item: ShortCutEntryItem
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The callback must be a BrowserFragment; any other type throws ClassCastException.
        val fragment = callback as BrowserFragment
        fragment.shortCutEntryAdapter.setEditMode(true)
        // Indefinite: it stays until dismissed, and it is kept in editSnackbar for later use.
        val snackbar = Snackbar.make(fragment.binding.root, "已进入编辑模式，可点击图标右上角的图标进行删除", Snackbar.LENGTH_INDEFINITE)
            .setAction("退出编辑", ClickDispatcher(fragment, 1))
            .setTextColor(fragment.requireContext().getColor(R.color.white))
            .setActionTextColor(fragment.requireContext().getColor(R.color.transparentWhite60))
        fragment.editSnackbar = snackbar
        snackbar.show()
        // Returning true consumes the press, so no click follows it.
        return true
    }
}
