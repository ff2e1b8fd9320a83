package ad.manager

import app.report.DialogTimerTask

/** The ad report repository, made on first use. */
internal object RepositoryProvider {
    private val instance by lazy { DialogTimerTask() }

    fun get(): DialogTimerTask = instance

    /** [get] under the name LocalSplashLoader calls. */
    fun getRepository(): DialogTimerTask = instance
}
