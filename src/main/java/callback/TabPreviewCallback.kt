package callback

/** The host of the tab preview: selects or closes the tab an item stands for. */
interface TabPreviewCallback {
    /**
     * tab.id is an index into the tab list, so an item made before a close may point at a
     * different tab.
     */
    fun selectTab(tab: TabItem)

    fun closeTab(tab: TabItem)
}
