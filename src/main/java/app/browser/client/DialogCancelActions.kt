package app.browser.client

/** Cancel actions of the page dialogs: kind 4 leaves the requested app unopened. */
object DialogCancelActions {
    /**
     * The returned action does nothing, so the launcher's intent is never started.
     */
    fun forLauncher(launcher: ExternalAppLauncher, kind: Int): () -> Unit = {}
}
