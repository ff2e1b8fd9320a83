package apiserver

import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Base of the tests that create the App, whose onCreate starts Koin: tearDown stops it for the next
 * test's App.
 */
abstract class AppTest {
    /** How far each turn of [idle] moves the main looper's clock; 0 keeps the home page's auto-flipping views put. */
    open val idleSeconds = 1L

    @After
    open fun tearDown() = stopKoin()

    /** Ten turns of the main looper, with 20 ms between them for the app's background threads. */
    fun idle() = repeat(10) {
        ShadowLooper.idleMainLooper(idleSeconds, TimeUnit.SECONDS)
        Thread.sleep(20)
    }
}
