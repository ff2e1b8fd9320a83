package apiserver

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Base of the tests that create the App, whose onCreate starts Koin: tearDown stops it for the next
 * test's App.
 */
abstract class AppTest {
    /** How far each turn of [idle] moves the main looper's clock; 0 keeps the home page's auto-flipping views put. */
    open val idleSeconds = 1L

    /**
     * The App set its crash handler, which shows its message through that App, as the process's
     * default: work the test left running must not reach it once the App is gone (a late failure
     * on the main looper would toast into the next test's set-up and fail it).
     */
    @After
    open fun tearDown() {
        // Null drops the App's handler, so an uncaught exception no longer reaches the App that is
        // gone.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The next test's App starts Koin again, and that start would fail while this one still
        // runs.
        stopKoin()
    }

    /** Ten turns of the main looper, with 20 ms between them for the app's background threads. */
    fun idle() = repeat(10) {
        // Moves the clock idleSeconds per turn: with the default 1, ten turns move it 10 s.
        ShadowLooper.idleMainLooper(idleSeconds, TimeUnit.SECONDS)
        Thread.sleep(20)
    }
}

/**
 * The manifest's content providers (androidx.startup's, which attaches the process lifecycle),
 * created as the platform does at process start: Robolectric 4.18 leaves them.
 */
fun createManifestProviders() {
    val app = RuntimeEnvironment.getApplication()
    // providers is null when the manifest declares none, and then nothing is created.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}
