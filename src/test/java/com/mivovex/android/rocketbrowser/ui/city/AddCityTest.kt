/*
 * Tests AddCityActivity against the area table seeded at app start: the hot-city row, the city
 * list grouped by letter, search results with their type-1 row, the empty and blank searches, the
 * clear button, picking a city and locating the device. open() waits until the seed contains a
 * known city before building the screen. until() polls for up to 15 seconds without failing by
 * itself. Picks are observed on the LiveEventBus channel "key_city_result", after which the screen
 * finishes. The location tests reset the client field of the app's LocationManager singleton by
 * reflection, and the last test drives LocationManager and LocationCallbackAdapter directly.
 */
package com.mivovex.android.rocketbrowser.ui.city

import android.Manifest
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import apiserver.AppTest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mivovex.android.repository.db.CacheDatabase
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityAdapter
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityHotAdapter
import com.mivovex.android.rocketbrowser.ui.city.adapter.AddCityResultAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The add-city screen against the app's seeded area table. */
@RunWith(RobolectricTestRunner::class)
class AddCityTest : AppTest() {
    private fun until(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Advancing the main looper by a second per round lets delayed posts run. The short
            // sleep lets database and seeding threads progress.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
    }

    /** The screen, opened once the start-up seeding has filled the area table. */
    private fun open(): AddCityActivity {
        val places = GlobalContext.get().get<CacheDatabase>().placeDao()
        // runBlocking calls the DAO's suspend search from the test thread. Without this wait the
        // screen could open on a partly seeded table.
        until { runBlocking { places.searchArea("杭州") }.isNotEmpty() }
        return Robolectric.buildActivity(AddCityActivity::class.java).setup().get()
    }

    /**
     * single() fails if the fragment is missing or has been added more than once.
     */
    private fun list(activity: AddCityActivity) = activity.supportFragmentManager.fragments.filterIsInstance<AddCityListFragment>().single()
    private fun result(activity: AddCityActivity) = activity.supportFragmentManager.fragments.filterIsInstance<AddCityResultFragment>().single()
    /**
     * The cast fails if the result fragment's adapter is not an AddCityResultAdapter.
     */
    private fun results(activity: AddCityActivity) = (result(activity).adapter.value as AddCityResultAdapter).data

    private fun search(activity: AddCityActivity, text: String) {
        activity.mDataBinding.etSearch.setText(text)
        activity.mDataBinding.tvSearch.performClick()
    }

    @Test
    fun hotCitiesAndTheAzListGroupedByLetterShow() {
        val activity = open()
        val page = list(activity)
        val hot = page.hotAdapter.value as AddCityHotAdapter
        val cities = page.cityAdapter.value as AddCityAdapter
        until { hot.data.isNotEmpty() && cities.data.isNotEmpty() }
        // The first three hot entries are checked in order.
        assertEquals(listOf("北京市", "上海市", "广州市"), hot.data.take(3).map { it.city })

        // Type 2 rows are letter headers whose content is the letter. The headers must be sorted
        // and free of duplicates.
        val headers = cities.data.filter { it.type == 2 }.map { it.content }
        assertEquals(headers.sorted(), headers)
        assertEquals(headers.distinct(), headers)
        // Walks the list in order: every row that is not a header must carry the letter of the
        // header above it in its pinyin field. The assertion message names the city when this
        // fails.
        var letter = ""
        for (item in cities.data) {
            if (item.type == 2) letter = item.content else assertEquals(item.city, letter, item.pinyin)
        }
        val hangzhou = cities.data.single { it.city == "杭州市" }
        assertEquals("H", hangzhou.pinyin)
        assertEquals("浙江省", hangzhou.province)
        // The seeded table yields 40 type-0 city rows.
        assertEquals(40, cities.data.count { it.type == 0 })

        // A hot city is picked like a result: posted, and the screen closes.
        var picked: Any? = null
        LiveEventBus.get<Any>("key_city_result").observeForever { picked = it }
        val rv = page.binding!!.rvHot
        // Laying out the hot list at a fixed size creates the view holders, so position 1 can be
        // clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        until { activity.isFinishing }
        // Position 1 is the second hot city, matching the hot.data order checked above.
        assertEquals("上海市", picked)
    }

    @Test
    fun searchByNameOrPartOfItListsTheCityWithTheAdRow() {
        val activity = open()
        search(activity, "杭州市")
        until { results(activity).isNotEmpty() }
        assertFalse(result(activity).isHidden)
        assertTrue(list(activity).isHidden)
        // An exact name gives one city row (type 0) followed by one type-1 row with an empty city.
        // The result fragment is then shown and the list fragment hidden.
        assertEquals(listOf(0 to "杭州市", 1 to ""), results(activity).map { it.type to it.city })

        search(activity, "州")
        // Waits for more rows than the previous search's two, so the new results are in before
        // they are read.
        until { results(activity).size > 2 }
        val rows = results(activity)
        // The third row is a type-1 row.
        assertEquals(1, rows[2].type)
        assertTrue(rows.filter { it.type == 0 }.map { it.city }.containsAll(listOf("杭州市", "苏州市", "广州市")))
        assertEquals(View.VISIBLE, result(activity).binding!!.rvList.visibility)
    }

    @Test
    fun searchWithoutMatchShowsTheEmptyView() {
        val activity = open()
        // A name the seeded table is expected not to match, which brings up the empty view in
        // place of the list.
        search(activity, "东京")
        val binding = result(activity).binding!!
        until { binding.layoutEmpty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.layoutEmpty.visibility)
        assertEquals(View.GONE, binding.rvList.visibility)
        assertTrue(results(activity).isEmpty())
    }

    @Test
    fun blankSearchChangesNothing() {
        val activity = open()
        search(activity, "")
        // Ten rounds of one-second looper time pass, yet a blank search changes none of the
        // screen's state.
        repeat(10) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(20) }
        assertTrue(result(activity).isHidden)
        assertFalse(list(activity).isHidden)
        assertTrue(results(activity).isEmpty())
        assertEquals(View.GONE, result(activity).binding!!.layoutEmpty.visibility)
    }

    @Test
    fun clearButtonShowsWithTextAndClearsIt() {
        val activity = open()
        val binding = activity.mDataBinding
        // The clear icon follows the text: hidden when empty, shown once text is set, hidden again
        // after clearing. These checks run without idling, so the change happens synchronously
        // with the text.
        assertEquals(View.GONE, binding.ivClear.visibility)
        binding.etSearch.setText("杭")
        assertEquals(View.VISIBLE, binding.ivClear.visibility)
        binding.ivClear.performClick()
        assertEquals("", binding.etSearch.text.toString())
        assertEquals(View.GONE, binding.ivClear.visibility)
    }

    @Test
    fun pickingAResultPostsItAndClosesTheScreen() {
        var picked: Any? = null
        // The observer is attached before the screen opens, so it is in place before any post.
        LiveEventBus.get<Any>("key_city_result").observeForever { picked = it }
        val activity = open()
        search(activity, "苏州")
        until { results(activity).isNotEmpty() }
        val rv = result(activity).binding!!.rvList
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // Position 0 is the first city row of the search results.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until { activity.isFinishing }
        assertEquals("苏州市", picked)
        assertTrue(activity.isFinishing)
    }

    /** The device's geocoder, which names any fix Hangzhou. */
    @Implements(Geocoder::class)
    class HangzhouGeocoder {
        /**
         * A Robolectric shadow method, used only where Config lists this class. It ignores the
         * coordinates and always returns one address with a city and a province.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.CHINA).apply { locality = "杭州市"; adminArea = "浙江省" })
    }

    @Test
    @Config(shadows = [HangzhouGeocoder::class])
    fun locateMeAsksForThePermissionThenShowsTheLocatedCity() {
        // LocationManager is a process-wide singleton: drop the client an earlier test built on its own Application.
        app.common.LocationManager::class.java.getDeclaredField("client").apply { isAccessible = true }
            .set(app.common.LocationManager.instance, null)
        // The permissions are granted only later, so the screen first opens without location
        // access.
        val app = RuntimeEnvironment.getApplication()
        val activity = open()
        val binding = list(activity).binding!!
        // Before any grant, the no-permission tip is shown and the located-city field holds the
        // "--" placeholder.
        assertEquals(View.VISIBLE, binding.tvNoLocationPermTip.visibility)
        assertEquals("--", binding.etSearch.text.toString())

        // The permissions and the GPS fix are set up after the screen has opened, so the refresh
        // tap is what starts locating.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.27
            longitude = 120.15
            time = System.currentTimeMillis()
        })
        binding.tvRefreshLocation.performClick()
        // Waits for the field to leave its placeholder, which means a fix has been geocoded into a
        // city.
        until { binding.etSearch.text.toString() != "--" }
        assertEquals(View.GONE, binding.tvNoLocationPermTip.visibility)
        assertEquals("刷新定位", binding.tvRefreshLocation.text.toString())
        assertEquals("杭州市", binding.etSearch.text.toString())

        // Tapping the located city picks it.
        var picked: Any? = null
        LiveEventBus.get<Any>("key_city_result").observeForever { picked = it }
        // The located-city field itself can be tapped, which posts that city as the pick.
        binding.etSearch.performClick()
        until { activity.isFinishing }
        assertEquals("杭州市", picked)
    }

    @Test
    fun aNullFixIsAFailureStartLocationReportsAndStopLocationDropsTheResult() {
        // Clears the singleton's client, so startLocation below does not reuse a client tied to an
        // earlier test's Application.
        app.common.LocationManager::class.java.getDeclaredField("client").apply { isAccessible = true }
            .set(app.common.LocationManager.instance, null)
        // Collects each failure message in order; null entries are allowed.
        val failures = ArrayList<String?>()
        // onLocationResult is left empty because only failures are expected in this test.
        val callback = object : app.common.LocationCallback {
            override fun onLocationResult(lat: Double, lng: Double, province: String?, locationDetails: String?, cityCode: String, city: String?) {}
            override fun onFailure(message: String?) { failures.add(message) }
        }
        val location = app.common.LocationManager.instance
        // The SDK may hand the listener no location at all.
        app.common.LocationCallbackAdapter(location, callback).onLocationChanged(null)
        // A null location is reported as exactly one failure with a null message.
        assertEquals(listOf<String?>(null), failures)

        // No location permission: the client answers with its error.
        location.startLocation(RuntimeEnvironment.getApplication(), callback)
        // Without location permission, startLocation reports a second failure asynchronously, so
        // the test polls for it.
        until { failures.size > 1 }
        assertEquals(listOf(null, "缺少定位权限"), failures)

        location.startLocation(RuntimeEnvironment.getApplication(), callback)
        // Calling stopLocation right after startLocation means no third failure arrives after
        // idling: the pending outcome is dropped.
        location.stopLocation()
        idle()
        assertEquals(2, failures.size)
    }
}
