package ad.manager

import app.report.DialogTimerTask

/** The ad report repository, made on first use. */
internal object RepositoryProvider {
    private val repository by lazy { DialogTimerTask() }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(): T = repository as T
}
