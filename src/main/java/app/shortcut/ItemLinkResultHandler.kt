/*
 * Turns one shortcut-state result into adapter content. On success it rebuilds the fragment's
 * mSubDatas list from every category whose id matches categoryId and gives it to the adapter; on
 * error it toasts the error message.
 */
package app.shortcut

import com.mivovex.android.repository.network.Result
import com.mivovex.android.repository.uidata.ShortCutUIData
import com.mivovex.android.rocketbrowser.ui.shortcut.ItemLinkShortCutFragment

class ItemLinkResultHandler(private val fragment: ItemLinkShortCutFragment) {
    suspend operator fun invoke(result: Result<*>) {
        if (result is Result.Success<*>) {
            // The success payload is cast to a list of ShortCutUIData; the element type is not
            // checked at this cast.
            val mDatas = result.data as List<ShortCutUIData>
            val mSubDatas = fragment.mSubDatas
            // Clearing first makes every emission replace the list rather than append to it.
            // Example: categories with ids 1, 2, 1 and categoryId 1 give the shortcuts of the
            // first and third, in that order.
            mSubDatas.clear()
            // Keep only the shortcuts of this fragment's category.
            mDatas.forEach {
                if (it.category.id == fragment.categoryId) {
                    it.shortCutList.forEach { shortCut ->
                        mSubDatas.add(shortCut)
                    }
                }
            }
            val adapter = fragment.mItemLinkShortCutAdapter
            adapter.setList(mSubDatas)
        } else if (result is Result.Error) {
            util.ToastUtils.show(fragment, result.error.errorMessage)
        }
    }
}
