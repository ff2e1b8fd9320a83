package callback

import entity.Favorite

/** Told when the check box of a favorite row changes. */
interface AdapterCallback {
    /**
     * Both position and item are passed, so the receiver need not look the Favorite up again.
     */
    fun onItemCheckedChange(position: Int, item: Favorite, checked: Boolean)
}
