/*
 * Exercises the picture and video cleanup screens: 120-row paging, chat-folder scans, size and
 * date filters, and deleting from the grid and from the viewers. MediaProvider is registered under
 * the "media" authority and answers media queries from an in-memory list. It applies the selection
 * terms and a limit/offset sort, and counts queries so a test can see that a page load began.
 * openFeature enters a screen from the main screen as a VIP user. settle() runs the looper until a
 * condition holds. shownBeforeMainRuns waits in real time without running the looper, to prove the
 * grid's list only changes on the main thread.
 */
package cn.lormetro.qingli

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import cn.lormetro.qingli.entity.MediaInfo
import cn.lormetro.qingli.ui.main.MainActivity
import cn.lormetro.qingli.ui.pic.MediaListAdapter
import cn.lormetro.qingli.ui.pic.PicturesActivity
import cn.lormetro.qingli.ui.pic.ViewImageActivity
import cn.lormetro.qingli.ui.video.VideosActivity
import cn.lormetro.qingli.ui.video.ViewVideoActivity
import com.github.user.login.AccountStore
import com.lagk.cleanking.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration

/** The "media" provider: rows answering the selection, the "limit/offset" in the sort order and _data. */
class MediaProvider : ContentProvider() {
    /**
     * kind is the URI's second path segment ("images" or "video"). added is used both for sorting
     * and for every selection column other than _size.
     */
    class Row(val kind: String, val id: Long, val path: String, val added: Long, val size: Long)
    val rows = ArrayList<Row>()
    /**
     * Written by whichever thread runs a query and read from the test thread, so it is volatile.
     */
    @Volatile var queries = 0

    /**
     * Paths have the form <volume>/<kind>/media, optionally followed by /<id>.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): MatrixCursor? {
        val seg = uri.pathSegments
        queries++
        if (seg.size < 3 || seg[2] != "media") return null
        // With an id segment, only the row with that id is returned.
        var list = rows.filter { it.kind == seg[1] && (seg.size == 3 || it.id == seg[3].toLong()) }
        // Terms joined by " and " each take the next arg in order. For "_size>=? and date_added<?"
        // with args ["100", "500"], rows with size at least 100 and added below 500 are kept.
        selection?.split(" and ")?.forEachIndexed { i, c ->
            val (col, op) = Regex("(\\w+)([<>]=?)\\?").matchEntire(c.trim())!!.destructured
            val a = args!![i].toLong()
            list = list.filter { r -> val v = if (col == "_size") r.size else r.added
                when (op) { ">=" -> v >= a; "<=" -> v <= a; "<" -> v < a; else -> v > a } }
        }
        // The column name in the sort is ignored, and rows are ordered by added. With "date_added
        // ASC limit 120 offset 120" over 130 rows, ids 121 to 130 are returned. A sort in any
        // other form leaves rows in insertion order.
        Regex("(\\w+) (ASC|DESC) limit (\\d+) offset (\\d+)").matchEntire(sort ?: "")?.destructured?.let { (_, o, l, off) ->
            list = list.sortedBy { it.added }.let { if (o == "DESC") it.reversed() else it }.drop(off.toInt()).take(l.toInt())
        }
        // A null projection gets the default column set.
        val cols = projection ?: arrayOf("_id", "_data", "date_added", "date_modified", "_size")
        return MatrixCursor(cols).apply { list.forEach { r -> addRow(cols.map { when (it) {
            "_id" -> r.id; "_data" -> r.path; "_size" -> r.size; else -> r.added } }) } }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaCleanupTest {
    /**
     * Lazy, so each value is created inside the running Robolectric environment on first use.
     */
    private val app by lazy { RuntimeEnvironment.getApplication() }
    /**
     * The first row() call registers the provider, before any screen queries it.
     */
    private val provider by lazy { Robolectric.setupContentProvider(MediaProvider::class.java, "media") }
    private val ext by lazy { Environment.getExternalStorageDirectory() }
    private val controllers = ArrayList<ActivityController<*>>()
    private val day = SimpleDateFormat("yyyy-MM-dd")
    /**
     * A fixed folder name used in the chat paths. The tests expect files under the same name plus
     * "0" to be skipped by the scans.
     */
    private val hex = "0123456789abcdef0123456789ABCDEF"

    @After
    fun tearDown() = controllers.reversed().forEach { it.destroy() }

    /**
     * Writes a zero-filled file of the given size under external storage, creating its folders.
     */
    private fun file(path: String, bytes: Int) = File(ext, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    /**
     * Each row points at DCIM/<id>.<kind>. With exists false no file is written, so the row refers
     * to a missing file.
     */
    private fun row(kind: String, id: Long, date: Long, size: Long, exists: Boolean = true) =
        provider.rows.add(MediaProvider.Row(kind, id, File(ext, "DCIM/$id.$kind").apply {
            if (exists) { parentFile!!.mkdirs(); writeText("x") } }.path, date, size))

    /**
     * The do-while runs at least one round even when until already holds. After 10 seconds it
     * falls through to the assert, which fails with "timed out".
     */
    private fun settle(until: () -> Boolean = { true }) {
        val end = System.currentTimeMillis() + 10000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        } while (!until() && System.currentTimeMillis() < end)
        assertTrue("timed out", until())
    }

    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get()

    /** Signs in a VIP user, opens main and taps the feature button; returns the started screen. */
    private fun <T : Activity> openFeature(button: Int, cls: Class<T>): T {
        AccountStore.register("13800000000", "pw")
        AccountStore.setVip("13800000000", true)
        start(MainActivity::class.java).findViewById<View>(button).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return start(cls, intent)
    }

    private fun Activity.grid() = findViewById<RecyclerView>(R.id.recyclerView)
    private fun Activity.items() = (grid().adapter as MediaListAdapter).items
    /**
     * The last URI segment is the provider row id, so these ids can be compared with the seeded
     * ids.
     */
    private fun Activity.ids() = items().map { it.info.uri!!.lastPathSegment!!.toLong() }
    /**
     * A GONE progress bar means no load is running.
     */
    private fun Activity.idle() = findViewById<View>(R.id.progressBar).visibility == View.GONE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** Waits off the main looper until [done], then gives the size of the list that the grid shows. */
    private fun shownBeforeMainRuns(a: Activity, done: () -> Boolean): Int {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(200)
        return a.items().size
    }

    private fun scrollToEnd(a: Activity) {
        // Scrolling to the top and settling makes sure the grid is laid out. The large scroll then
        // reaches the end and triggers the next page.
        a.grid().scrollToPosition(0)
        settle()
        a.grid().scrollBy(0, 1_000_000)
    }

    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
    }

    /** Opens the viewer from a grid tap and returns it with the MediaInfo it got. */
    private fun <T : Activity> openViewer(a: Activity, cls: Class<T>): Pair<T, MediaInfo> {
        a.grid().getChildAt(0).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // The viewer gets the item's MediaInfo in the media_info extra.
        return start(cls, intent) to intent.getParcelableExtra("media_info")!!
    }

    @Test
    fun galleryPicturesPageDeleteCheckedAndDeleteInViewer() {
        // Dates rise with id, and the first page is expected to hold ids 1 to 120 in that order.
        for (i in 1L..130L) row("images", i, 1_600_000_000 + i, 100)
        val a = openFeature(R.id.firstFeature, PicturesActivity::class.java)
        settle { a.idle() && a.items().size == 120 }
        assertEquals((1L..120L).toList(), a.ids())
        // Checks the first two items for the later delete.
        a.grid().getChildAt(0).findViewById<View>(R.id.ivCheck).performClick()
        a.grid().getChildAt(1).findViewById<View>(R.id.ivCheck).performClick()
        val queries = provider.queries
        scrollToEnd(a)
        // the next page joins the shown list on the main thread, not under the grid's feet
        assertEquals(120, shownBeforeMainRuns(a) { provider.queries > queries })
        settle { a.idle() && a.items().size == 130 }
        assertEquals((1L..130L).toList(), a.ids())

        // Deleting the checked items starts work at once, so the progress bar is already showing.
        a.click(R.id.tvDelete)
        confirm()
        assertFalse(a.idle())
        // The grid keeps all 130 items until the main looper runs, even though file 2 is already
        // gone.
        assertEquals(130, shownBeforeMainRuns(a) { !File(provider.rows[1].path).exists() })
        // After the delete the list reloads from its first page.
        settle { a.idle() && a.items().size > 100 }
        assertFalse(File(provider.rows[0].path).exists() || File(provider.rows[1].path).exists())
        assertTrue(File(provider.rows[2].path).exists())
        // a later scroll to the end must add the next page, not page 0 again
        scrollToEnd(a)
        settle { a.idle() && a.items().size >= 128 }
        // 128 items remain: ids 3 to 130.
        assertEquals((3L..130L).toList(), a.ids())

        // Deleting in the viewer removes the file, finishes the viewer and drops the item from the
        // grid, taking 128 items to 127.
        val (viewer, info) = openViewer(a, ViewImageActivity::class.java)
        viewer.click(R.id.delete)
        confirm()
        assertFalse(File(info.realPath!!).exists())
        assertTrue(viewer.isFinishing)
        settle { a.items().size == 127 }
        assertFalse(a.items().any { it.info.uri == info.uri })
    }

    @Test
    fun galleryVideosPageOnTheMainThread() {
        // The same paging check as for pictures, over video rows.
        for (i in 1L..130L) row("video", i, 1_600_000_000 + i, 100)
        val a = openFeature(R.id.secondFeature, VideosActivity::class.java)
        settle { a.idle() && a.items().size == 120 }
        val queries = provider.queries
        scrollToEnd(a)
        assertEquals(120, shownBeforeMainRuns(a) { provider.queries > queries })
        settle { a.idle() && a.items().size == 130 }
        assertEquals((1L..130L).toList(), a.ids())
    }

    @Test
    fun chatPicturesScan() {
        val kept = listOf(file("Android/data/com.tencent.mm/MicroMsg/$hex/image2/ab/x.dat", 2000),
            file("Android/data/com.tencent.mm/cache/$hex/webcanvascache/pic_1", 1001))
        file("Android/data/com.tencent.mm/cache/$hex/webcanvascache/other", 2000)
        file("Android/data/com.tencent.mm/MicroMsg/${hex}0/image2/y.dat", 2000)
        file("tencent/QQfile_recv/small.jpg", 1000)
        val a = openFeature(R.id.firstFeature, PicturesActivity::class.java)
        settle { a.idle() }
        a.click(R.id.tvChat)
        settle { a.idle() && a.items().isNotEmpty() }
        assertEquals(kept.map { it.path }.toSet(), a.items().map { it.info.realPath }.toSet())
    }

    @Test
    fun videoFilterBySizeDateAndOrder() {
        val mb = 1024 * 1024L
        // One hour after local midnight of the given day, in seconds.
        fun s(d: String) = day.parse(d)!!.time / 1000 + 3600
        row("video", 1, s("2021-03-01"), mb / 2)
        row("video", 2, s("2020-12-31"), mb / 2)
        row("video", 3, s("2021-05-01"), 2 * mb)
        row("video", 4, s("2022-01-01"), mb)
        row("video", 5, System.currentTimeMillis() / 1000, 10)
        // A row whose file is missing and a row of the images kind must both be left out, leaving
        // five videos sorted 2, 1, 3, 4, 5.
        row("video", 6, s("2021-06-01"), 10, exists = false)
        row("images", 7, s("2021-06-01"), 10)
        val a = openFeature(R.id.secondFeature, VideosActivity::class.java)
        settle { a.idle() && a.items().size == 5 }
        assertEquals(listOf(2L, 1L, 3L, 4L, 5L), a.ids())

        a.click(R.id.tvFilter)
        val filter = ShadowDialog.getLatestDialog()
        // A size of 1, descending order and a start date of 2021-01-01 leave rows 5, 4 and 1. Row
        // 3 at 2 MB and row 2 dated 2020-12-31 drop out.
        filter.findViewById<EditText>(R.id.etSize).setText("1")
        filter.findViewById<View>(R.id.tvDesc).performClick()
        filter.findViewById<View>(R.id.tvStartTime).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months start at zero, so 0 is January.
            updateDate(2021, 0, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the picked date reach the filter dialog before OK is pressed.
        settle()
        filter.findViewById<View>(R.id.tvOk).performClick()
        assertFalse(filter.isShowing)
        settle { a.idle() && a.items().size == 3 }
        assertEquals(listOf(5L, 4L, 1L), a.ids())
        // a size that is not a number keeps the filter
        a.click(R.id.tvFilter)
        // "." does not parse as a number, so OK keeps the previous filter and result.
        filter.findViewById<EditText>(R.id.etSize).setText(".")
        filter.findViewById<View>(R.id.tvOk).performClick()
        settle { a.idle() }
        assertEquals(listOf(5L, 4L, 1L), a.ids())
    }

    @Test
    fun chatVideosScanViewerDeleteAndDeleteChecked() {
        // The finder file and the .mov are expected. The 1000-byte mp4, the file under the longer
        // folder name and the .txt are not.
        val finder = file("Android/data/com.tencent.mm/cache/$hex/finder/video/a", 2000)
        file("Android/data/com.tencent.mm/cache/$hex/finder/video/tiny.mp4", 1000)
        file("Android/data/com.tencent.mm/cache/${hex}0/finder/video/c.mp4", 2000)
        val mov = file("tencent/MicroMsg/$hex/video/d.mov", 3000)
        file("tencent/MicroMsg/$hex/video/e.txt", 3000)
        val a = openFeature(R.id.secondFeature, VideosActivity::class.java)
        settle { a.idle() }
        a.click(R.id.tvChat)
        settle { a.idle() && a.items().size == 2 }
        assertEquals(setOf(finder.path, mov.path), a.items().map { it.info.realPath }.toSet())

        val (viewer, info) = openViewer(a, ViewVideoActivity::class.java)
        // Play shows the video view, and calling the completion listener brings the play button
        // back.
        viewer.click(R.id.play)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.videoView).visibility)
        shadowOf(viewer.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.play).visibility)
        viewer.click(R.id.delete)
        confirm()
        assertFalse(File(info.realPath!!).exists())
        // Deleting in the viewer drops the grid from 2 items to 1.
        settle { a.items().size == 1 }

        // Lets the grid lay out its remaining row before its check mark is tapped.
        settle()
        a.grid().getChildAt(0).findViewById<View>(R.id.ivCheck).performClick()
        val left = File(a.items()[0].info.realPath!!)
        a.click(R.id.tvDelete)
        confirm()
        // The list still shows one item after the file is gone, until the main looper runs.
        assertEquals(1, shownBeforeMainRuns(a) { !left.exists() })
        settle { a.idle() && a.items().isEmpty() }
        assertFalse(left.exists())
    }
}
