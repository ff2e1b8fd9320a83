package callback

/** The owner of a history list; its adapters cast it back to the screen that shows them. */
interface HistoryCallback
