package start

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import apiserver.ApiServer
import apiserver.createManifestProviders
import com.csxx.cbrowser.R
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The program's start (not a test): Robolectric boots the app as a phone does — the manifest's
 * Application, then the launcher activity, then each activity the app opens — prints the screen
 * on top and writes it to target/screen.png. On a fresh install that is the privacy consent
 * dialog; the start then agrees with the dialog's own agree button, follows the app on to the
 * browser and writes that screen to target/screen-agreed.png. The stand-in API server
 * (stubs/apiserver) runs on this machine, where the app's host setting points.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class Start {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            ApiServer.start()
        }
    }

    /**
     * Each round advances the main looper clock by 1 s, about 10 s in all. The 20 ms sleeps let
     * background threads post their results back to the main thread.
     */
    private fun idle() = repeat(10) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        Thread.sleep(20)
    }

    /** Starts [first] and each activity the app opens after it; gives the one on top. */
    private fun follow(app: Application, first: Intent?, from: Activity?): Activity? {
        var intent = first
        var top = from
        var hops = 0
        // At most five starts (hops 0 to 4), so a chain of activities that keeps opening others
        // still ends.
        while (intent != null && hops++ < 5) {
            val name = intent.component!!.className
            // An activity not declared in the manifest resolves to null. Stopping here avoids
            // building a class the app cannot start.
            if (app.packageManager.resolveActivity(intent, 0) == null) {
                println("Start: the app opens $name, which is not in this build yet")
                break
            }
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<Activity>
            // setup() runs create, start, resume and makes the window visible, so the screen is
            // laid out for the picture.
            top = Robolectric.buildActivity(cls, intent).setup().get()
            println("Start: showing ${cls.name}")
            // A showing dialog ends the walk, so the dialog's activity stays the one on top.
            if (ShadowDialog.getLatestDialog()?.isShowing == true) break
            idle()
            // Takes and clears the next recorded start; null when the app opened nothing, which
            // ends the loop.
            intent = shadowOf(app).nextStartedActivity
        }
        return top
    }

    /** Writes [top]'s screen, with [dialog] over it when one shows, to [path]. */
    private fun picture(top: Activity, dialog: Dialog?, path: String) {
        val view = top.window.decorView
        // createBitmap throws on a zero width or height, which a decor view that was never laid
        // out has.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        dialog?.window?.decorView?.let {
            // Dims the activity at alpha 0x99, about 60%, like a dialog scrim. The dialog is then
            // centred: a 300 px wide dialog on a 360 px screen is shifted 30 px right.
            canvas.drawColor(Color.argb(0x99, 0, 0, 0))
            canvas.save()
            canvas.translate((bitmap.width - it.width) / 2f, (bitmap.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Start: on top ${top.javaClass.name}${if (dialog != null) " with ${dialog.javaClass.simpleName}" else ""}, picture in $path")
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        createManifestProviders()
        // The manifest declares a launcher activity, so the launch intent and the first activity
        // exist.
        var top = follow(app, app.packageManager.getLaunchIntentForPackage(app.packageName), null)!!
        // The latest dialog may already be dismissed, so it counts as the consent dialog only
        // while it shows.
        val consent = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        if (consent == null) {
            picture(top, null, "target/screen.png")
            return
        }
        println("Start: the privacy consent dialog shows")
        picture(top, consent, "target/screen.png")
        // Agreeing as a person does: a tap on the dialog's own agree button.
        consent.findViewById<View>(R.id.btn_agree).performClick()
        println("Start: agreed to the privacy policy")
        // The splash ad, before its 3 s run out.
        repeat(20) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        picture(top, null, "target/screen-splash.png")
        // About 10 s more lets the splash finish and start the next activity.
        idle()
        // When nothing new started, follow returns the current top unchanged.
        top = follow(app, shadowOf(app).nextStartedActivity, top)!!
        val feed = top.findViewById<ViewGroup>(R.id.feed_ad_container)
        // The elvis is evaluated before the comparison, so a missing container counts as zero
        // children.
        if (feed?.childCount ?: 0 > 0) println("Start: the home page shows a feed ad")
        picture(top, null, "target/screen-agreed.png")
    }
}
