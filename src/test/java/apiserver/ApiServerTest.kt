package apiserver

import androidx.datastore.preferences.core.edit
import datastore.UserDataStore
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowLooper

/**
 * Base of the tests that talk to the API server stand-in: one server per test class, started before
 * the App of its first test is created, so the app's start-up calls reach it.
 */
abstract class ApiServerTest : AppTest() {
    companion object {
        lateinit var server: ApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // One server per class, not per test: every test in the class shares it and its
            // recorded reports.
            server = ApiServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    /**
     * The user store is one DataStore for the whole test JVM, and the app edits it from its
     * main-thread scope. The main looper runs until an edit queued behind those has gone through, so
     * no edit is left waiting on a looper the next test resets.
     */
    @OptIn(DelicateCoroutinesApi::class)
    @After
    override fun tearDown() {
        val store = GlobalContext.get().get<UserDataStore>()
        // The empty edit queues behind any pending edits, so its completion means they have all
        // gone through.
        val done = GlobalScope.async(Dispatchers.IO) { store.dataStore.edit { } }
        // Those edits may wait on the main thread, so the loop pumps the main looper; the 10 ms
        // sleep gives the IO edit time to run.
        while (!done.isCompleted) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // Comes after the edit because super.tearDown stops Koin, which the store lookup above
        // needs.
        super.tearDown()
    }

    /**
     * The test bodies block the main thread, where the app's start-up guest login (LoadCacheTask) and
     * its save run. The main looper runs until the store holds a token, so that login has saved
     * before the test and none is left to edit the user store after it, behind tearDown's edit, on a
     * looper the next test resets (that once hung the next tearDown).
     */
    fun awaitToken() {
        val store = GlobalContext.get().get<UserDataStore>()
        val deadline = System.currentTimeMillis() + 15_000
        // Fails once 15 s pass without a token, instead of hanging the run.
        while (runBlocking { store.tokenFlow.first() }.isNullOrBlank()) {
            assertTrue("no guest token", System.currentTimeMillis() < deadline)
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }
}
