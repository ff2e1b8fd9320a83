package link

/** The screen that hosts the browser tabs (BrowserActivity); tabs and their web views hold it. */
interface BrowserDelegate
