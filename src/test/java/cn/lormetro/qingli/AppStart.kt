/*
 * Starts the app the way the launcher would, moves to the last activity that start-up opened, and
 * draws that screen into one PNG, with any showing dialog on top. It then prints every visible
 * text. start() builds the launcher activity from the manifest's launch intent and runs simulated
 * time so delayed posts can fire. It then swaps in the newest started activity and renders its
 * decor view. collect() walks each view tree depth-first to gather texts. The window is handled
 * before the dialog, so the dialog is drawn over the screen and its texts are listed last.
 */
package cn.lormetro.qingli

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The app's start (not a test, left out of `mvn test`): launches the manifest's launcher activity through
 * MyApplication, runs the main looper, writes target/screenshots/start.png and prints the visible texts.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The `!!` ends the run at once if the manifest declares no launcher activity for this
        // package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        var activity: Activity = Robolectric.buildActivity(cls, launch).setup().get()
        // Three seconds of looper time let handlers posted with a delay run, so an activity that
        // opens another after a wait has done so before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // generateSequence pops started intents until the queue returns null, and only the last
        // one is built. Intents queued by that second activity are not followed.
        generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull()?.let {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val root = activity.window.decorView
        // The size comes from the laid-out window under the configured qualifiers: 360dp by 640dp
        // at xhdpi (2x) gives a 720 by 1280 pixel bitmap.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        val texts = ArrayList<CharSequence>()
        collect(root, texts)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let {
            canvas.save()
            // Centers the dialog on the screen: a 600-pixel-wide dialog on a 720-pixel root is
            // shifted right by (720 - 600) / 2 = 60 pixels. save/restore keep the shift from
            // leaking into later drawing.
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
            collect(it, texts)
        }
        // The screenshot.dir system property overrides the output folder, and mkdirs creates it
        // when missing.
        val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName}, picture: ${out.absolutePath}")
        texts.forEach { println("  $it") }
    }

    private fun collect(view: View, texts: MutableList<CharSequence>) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown) return
        // Blank labels are dropped, and the recursion below lists texts in tree order.
        if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
