package state

/** A tab's page-load progress as the tab starts it (BrowserFragment's `progressState`): nothing loading. */
object ProgressInfo
