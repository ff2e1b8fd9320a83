package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import apiserver.ApiServer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start (not a test): Robolectric boots the app as a phone does — the manifest's
 * Application, then the launcher activity, then each activity the app opens — prints the screen
 * on top and writes it to target/screen.png. The stand-in API server (stubs/apiserver) runs on
 * this machine, where the app's host setting points.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            ApiServer.start()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var top: Activity? = null
        var hops = 0
        while (intent != null && hops++ < 5) {
            val name = intent.component!!.className
            if (app.packageManager.resolveActivity(intent, 0) == null) {
                println("Start: the app opens $name, which is not in this build yet")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<Activity>
            top = Robolectric.buildActivity(cls, intent).setup().get()
            println("Start: showing ${cls.name}")
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)
            intent = shadowOf(app).nextStartedActivity
        }
        val view = top!!.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start: on top ${top.javaClass.name}, picture in target/screen.png")
    }
}
