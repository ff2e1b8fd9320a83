/*
 * Sends event type "4" through reportEvent. The oaid and the stringified total CPM are taken from
 * the local cache at the moment of invoke.
 */
package app.report

class ReportEventType4(
    private val repository: AdReportRepository
) {
    suspend operator fun invoke(): Any? {
        val api = repository.api
        val map = hashMapOf(
            "oaid" to com.hncj.android.ad.repository.localcache.AdLocalCache.getOaid(),
            "eventType" to "4",
            "totalCpm" to com.hncj.android.ad.repository.localcache.AdLocalCache.getTotalCpm().toString()
        )
        return api.reportEvent(map)
    }
}
