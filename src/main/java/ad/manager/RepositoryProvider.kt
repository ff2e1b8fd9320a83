package ad.manager

import app.report.AdReportRepository

/** The ad report repository, made on first use. */
internal object RepositoryProvider {
    /**
     * It is made once, on the first call, under lazy's default synchronized init, and all callers
     * share it.
     */
    private val instance by lazy { AdReportRepository() }

    fun get(): AdReportRepository = instance

    /** [get] under the name LocalSplashLoader calls. */
    fun getRepository(): AdReportRepository = instance
}
