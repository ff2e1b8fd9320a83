/*
 * Exercises the table rules the screens rely on against the App's CacheDatabase from Koin:
 * search-history upsert and delete, search-engine reseeding, the single preferred user agent, the
 * hot-search mix and the area seed. Writes go through the DAOs or Room's CoroutinesRoom.execute,
 * and most checks read the raw rows back with plain SQL, so they see the table rather than a DAO's
 * mapping.
 */
package app.data.dao

import androidx.room.CoroutinesRoom
import apiserver.AppTest
import app.browser.store.AgentSelectionUpdater
import app.browser.store.CacheComponent
import app.browser.store.ResolveSearchEngine
import app.browser.store.UserAgentRepositoryImpl
import com.mivovex.android.repository.db.CacheDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import model.HotSearch
import model.SearchHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Date

/** The table rules the screens rest on, through the app's DAOs and write callables. */
@RunWith(RobolectricTestRunner::class)
class DaoRulesTest : AppTest() {
    private val db get() = GlobalContext.get().get<CacheDatabase>()

    // First column of each row; Room refuses queries on the main (test) thread.
    private fun column(sql: String): List<String?> = runBlocking(Dispatchers.IO) {
        // Inside List(c.count), moveToNext comes before each read, so the cursor leaves its
        // before-first position first. getString returns numeric columns as text, which is why ids
        // and times below are compared as strings.
        db.query(sql, null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
    }

    private fun writeHistory(entry: SearchHistory, kind: Int) = runBlocking {
        val dao = db.searchHistoryDao()
        // In these tests kind 1 inserts or updates a keyword and kind 0 deletes it; true runs the
        // callable in a transaction.
        CoroutinesRoom.execute(dao.__db, true, SearchHistoryWriteCallable(dao, entry, kind))
    }

    @Test
    fun searchHistoryUpsertKeepsOneRowPerKeyword() {
        writeHistory(SearchHistory("kotlin", Date(1000)), 1)
        writeHistory(SearchHistory("kotlin", Date(2000)), 1)
        // The second write for the same key replaces the first row's time, leaving one row with
        // 2000 rather than two rows.
        assertEquals(listOf("2000"), column("select updateTime from search_history where `key` = 'kotlin'"))
    }

    @Test
    fun searchHistoryDeleteRemovesOnlyThatKeyword() {
        writeHistory(SearchHistory("a"), 1)
        writeHistory(SearchHistory("b"), 1)
        writeHistory(SearchHistory("a"), 0)
        assertEquals(listOf("b"), column("select `key` from search_history"))
    }

    @Test
    fun clearEmptiesSearchHistory() {
        writeHistory(SearchHistory("a"), 1)
        runBlocking { db.searchHistoryDao().deleteAllCities() }
        assertEquals(emptyList<String>(), column("select `key` from search_history"))
    }

    @Test
    fun reseedingKeepsThePreferredEngine() = runBlocking {
        val cache = CacheComponent()
        ResolveSearchEngine(cache).resolve()
        // The fourth default engine, at index 3, is expected to have id 4. A second resolve must
        // keep that preference and the six rows.
        AgentSelectionUpdater(cache, cache.defaultHolder.value[3]).update()
        assertEquals(listOf("4"), column("select id from search_engine where preferred = 1"))
        ResolveSearchEngine(cache).resolve()
        assertEquals(listOf("4"), column("select id from search_engine where preferred = 1"))
        assertEquals(6, column("select id from search_engine").size)
    }

    @Test
    fun exactlyOneAgentIsPreferred() = runBlocking {
        val agents = GlobalContext.get().get<UserAgentRepositoryImpl>()
        agents.dao.insertAll(agents.defaultAgents)
        agents.setPreferredAgent(2)
        assertEquals(2, agents.dao.observePreferred().first()!!.id)
        assertEquals(listOf("2"), column("select id from user_agent where preferred = 1"))
    }

    @Test
    fun hotSearchTakesUpToSizeOfSources4Then5Then1() = runBlocking {
        val dao = db.hotSearchFlowDao()
        // Twelve rows, three for each source type 1, 2, 4 and 5, with ids type*10+n; for example,
        // type 4 gets ids 41 to 43.
        val rows = listOf(1, 2, 4, 5).flatMap { type -> (1..3).map { HotSearch(type * 10 + it, type, "w$type$it", it, "", "") } }
        withContext(Dispatchers.IO) { dao.__insertAdapter.insert(rows) }
        @Suppress("UNCHECKED_CAST")
        val list = dao.queryHotSearch(2).first() as List<HotSearch>
        // With size 2 the query returns two rows of type 4, then two of type 5, then two of type
        // 1, and none of type 2.
        assertEquals(listOf(4, 4, 5, 5, 1, 1), list.map { it.sourceType })
    }

    @Test
    fun areaIsSeededFromTheShippedFileAtStart() {
        val places = db.placeDao()
        val deadline = System.currentTimeMillis() + 10_000
        // The seed lands only after the App has started, so the main looper is turned until the
        // lookup finds rows or ten seconds pass. If neither happens, single() below fails on none
        // or on several rows.
        while (runBlocking { places.searchArea("杭州") }.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val hangzhou = runBlocking { places.searchArea("杭州") }.single()
        assertEquals("330000", hangzhou.parentId)
        assertEquals("浙江省", runBlocking { places.getPlacesById(330000) }.single().name)
        assertTrue(runBlocking { places.getAreas("2") }.all { it.level == "2" && it.parentId != null })
    }
}
