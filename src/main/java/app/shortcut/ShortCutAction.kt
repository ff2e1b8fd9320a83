package app.shortcut

/** A row of the shortcut manager that can be put on the home page (a visited page or a favorite). */
interface ShortCutAction
