/*
 * Reports an ad failure by sending a string map through reportAdError. The map holds the cached
 * oaid, the ad details given at construction and the error code.
 */
package app.report

import model.AdPosition
import model.EventType

class ReportAdError(
    private val repository: AdReportRepository,
    private val cpm: Int,
    private val adNetworkPlatformId: String,
    private val adPosition: AdPosition,
    private val eventType: EventType,
    private val requestId: String,
    private val errorCode: String
) {
    suspend operator fun invoke(): Any? {
        val api = repository.api
        // Every value is a string: customerId is always "0", cpm becomes decimal text (150 gives
        // "150"), and adPosition and eventType are sent through their value fields.
        val map = hashMapOf(
            "oaid" to com.hncj.android.ad.repository.localcache.AdLocalCache.getOaid(),
            "customerId" to "0",
            "cpm" to this.cpm.toString(),
            "adNetworkPlatformId" to this.adNetworkPlatformId,
            "adPosition" to this.adPosition.value,
            "eventType" to this.eventType.value.toString(),
            "requestId" to this.requestId,
            "errorCode" to this.errorCode
        )
        return api.reportAdError(map)
    }
}
