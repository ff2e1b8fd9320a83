package app.dialog

/** The host the menu sheet's rows act on (BrowserActivity). */
interface MenuItemActionListener
