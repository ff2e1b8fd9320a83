/*
 * Calls the ad reporting entry points directly and checks the requests logged by the test API
 * server for each path. One test sends a splash eCPM, an event and a listener's show report. The
 * other sets a fixed ANDROID_ID and channel metadata, clears the cached OAID and runs the SDK's
 * pre-init so the device and OAID reports go out. Reports arrive asynchronously, so every check
 * polls the server's log while turning the main looper.
 */
package app.report

import ad.manager.Ad
import ad.manager.AdSdkInitializer
import addata.AdEvent
import addata.AdReporter
import addata.AdType
import apiserver.ApiServerTest
import com.hncj.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.provider.Settings
import java.util.UUID

/** Ad reports reach the API server: a shown splash's eCPM and event, a listener's show report, the device report with the OAID. */
@RunWith(RobolectricTestRunner::class)
class AdReportTest : ApiServerTest() {
    /**
     * Waits until the path holds at least count reports or ten seconds pass, then returns whatever
     * is there; single() or last() in the caller fails if the wait ran out.
     */
    private fun awaitReports(path: String, count: Int = 1): List<Map<String, String>> {
        val deadline = System.currentTimeMillis() + 10_000
        while (server.reports(path).size < count && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return server.reports(path)
    }

    @Test
    fun shownSplashReportsItsEcpmAndEvent() {
        // What CsjSplashListener.onSplashAdShow sends for a CSJ splash with eCPM "150.5".
        val ecpm = AdReporter.parseEcpm("150.5")
        AdReporter.reportEcpm("pangle", AdType.Splash, ecpm)
        AdReporter.reportEvent("req-1", AdEvent.AdShowed, "pangle", AdType.Splash, ecpm)
        val request = awaitReports("ad/reportAdRequest").single()
        // An eCPM of "150.5" arrives as "150", so the fractional part never reaches the request.
        assertEquals("150", request["cpm"])
        assertEquals("pangle", request["adNetworkPlatformId"])
        assertEquals("splash", request["adPosition"])
        val event = awaitReports("ad/reportAdError").single()
        assertEquals("req-1", event["requestId"])
        assertEquals("1", event["eventType"])
        // A listener's show report then carries the running total.
        ad.manager.AdEventReports.shown(object : Ad {
            override fun requestId() = "req-2"
            override fun destroy() {}
        })
        val shown = awaitReports("ad/reportEvent").single()
        assertEquals("2", shown["eventType"])
        assertEquals(AdLocalCache.getTotalCpm().toString(), shown["totalCpm"])
        // The running total includes the 150 sent above, and the show report carries the same
        // figure the local cache holds.
        assertTrue(AdLocalCache.getTotalCpm() >= 150)
    }

    @Test
    fun channel004DeviceReportCarriesTheOaid() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData = android.os.Bundle().apply { putString("UMENG_CHANNEL", "004") }
        AdLocalCache.oaid = ""
        // Umeng has no OAID here, so the MSA helper's answer is cached, then sent.
        AdSdkInitializer.scope.launch { AdSdkInitializer.prepareInit(app, AdSdkInitializer.config).first() }
        // The name-based (MD5) UUID of the ANDROID_ID bytes set above; the same value must be
        // cached and sent in both reports.
        val expected = UUID.nameUUIDFromBytes("a1b2c3d4".toByteArray()).toString()
        assertEquals(expected, awaitReports("ad/reportDeviceInfoWithOaid").last()["oaid"])
        assertEquals(expected, AdLocalCache.oaid)
        assertEquals(expected, awaitReports("ad/reportOaidCpm").last()["oaid"])
    }
}
