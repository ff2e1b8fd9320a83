package callback

/** The owner of the home shortcut grid; the grid's click actions cast it back to the BrowserFragment. */
interface ShortCutAdapterCallback
