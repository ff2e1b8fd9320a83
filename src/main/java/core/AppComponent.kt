package core

/**
 * Marks the application class.
 */
interface AppComponent
