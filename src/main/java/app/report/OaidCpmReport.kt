/*
 * Sends the constructor's oaid with the cached total CPM, converted to a string, through
 * reportOaidCpm. The CPM is read on each invoke.
 */
package app.report

class OaidCpmReport(
    private val repository: AdReportRepository,
    private val oaid: String
) {
    suspend operator fun invoke(): Any? {
        val api = repository.api
        val map = hashMapOf(
            "oaid" to this.oaid,
            "totalCpm" to com.hncj.android.ad.repository.localcache.AdLocalCache.getTotalCpm().toString()
        )
        return api.reportOaidCpm(map)
    }
}
