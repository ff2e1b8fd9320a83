package ad.manager

/** The ad listeners' reports to the server. */
object AdEventReports {
    /** Ad shown report: event type 2 with the running total eCPM. */
    @JvmStatic
    fun shown(ad: Ad?) = addata.AdReporter.send { app.report.ReportEventType2(RepositoryProvider.get())() }

    /** Ad reward/progress report: event type 3 with the running total eCPM. */
    @JvmStatic
    fun progress(ad: Ad, current: Int, total: Int) =
        addata.AdReporter.send { app.report.ReportEventType3(RepositoryProvider.get())() }

    /** Ad error report: event type 4 with the running total eCPM. */
    @JvmStatic
    fun error(code: Int, message: String?) = addata.AdReporter.send { app.report.ReportEventType4(RepositoryProvider.get())() }
}
