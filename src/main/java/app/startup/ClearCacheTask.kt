package app.startup

internal class ClearCacheTask(private val owner: RepositoryLocator) {
    /**
     * Delegates the whole clear to the settings component.
     */
    suspend fun run() {
        owner.settings.clearCache()
    }
}
