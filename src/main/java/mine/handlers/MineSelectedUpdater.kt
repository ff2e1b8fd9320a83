/*
 * Sets the incognito button's selected state, which needs a non-null binding on the fragment.
 */
package mine.handlers

import com.mivovex.android.rocketbrowser.ui.mine.MineFragment

class MineSelectedUpdater(private val fragment: MineFragment) {

    fun update(isSelected: Boolean) {
        fragment.binding!!.incognitoButton.setSelected(isSelected)
    }
}
