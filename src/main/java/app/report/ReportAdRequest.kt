/*
 * Reports an ad request through reportAdRequest with the cached oaid plus the cpm, network
 * platform id and position given at construction.
 */
package app.report

import model.AdPosition

class ReportAdRequest(
    private val repository: AdReportRepository,
    private val cpm: Int,
    private val adNetworkPlatformId: String,
    private val adPosition: AdPosition
) {
    suspend operator fun invoke(): Any? {
        val api = repository.api
        // customerId is fixed at "0", and cpm is sent as its decimal string.
        val map = hashMapOf(
            "oaid" to com.hncj.android.ad.repository.localcache.AdLocalCache.getOaid(),
            "customerId" to "0",
            "cpm" to this.cpm.toString(),
            "adNetworkPlatformId" to this.adNetworkPlatformId,
            "adPosition" to this.adPosition.value
        )
        return api.reportAdRequest(map)
    }
}
