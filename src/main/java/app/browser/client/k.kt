package app.browser.client

/** Cancel actions of the page dialogs: kind 4 leaves the requested app unopened. */
object k {
    fun e(launcher: ExternalAppLauncher, kind: Int): () -> Unit = {}
}
