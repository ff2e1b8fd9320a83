package com.mivovex.android.rocketbrowser.ui.browser

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import apiserver.ApiServerTest
import com.csxx.cbrowser.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The home page locates the device and shows the server's temperature for that place. */
@RunWith(RobolectricTestRunner::class)
class HomeWeatherTest : ApiServerTest() {
    @Test
    fun temperatureOfTheLocatedCityShows() {
        // LocationManager is a process-wide singleton: drop the client an earlier test built on its own Application.
        app.common.LocationManager::class.java.getDeclaredField("client").apply { isAccessible = true }
            .set(app.common.LocationManager.instance, null)
        // From here on this is the platform LocationManager service, not the app.common singleton
        // reset above.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        // GPS is enabled and a fix simulated before the activity starts, so its first location
        // request gets this fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Near Shanghai, which the server's weather data has at 9 degrees and cloudy.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 31.2
            longitude = 121.5
            time = System.currentTimeMillis()
        })

        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        val temperature = activity.tabManager.currentTab()!!.binding.root.findViewById<TextView>(R.id.tv_weather_temperature)
        val deadline = System.currentTimeMillis() + 45_000
        // Empty text means the weather has not arrived yet.
        while (temperature.text.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(50)
        }
        // Only the number shows, with no unit.
        assertEquals("9", temperature.text.toString())
    }
}
