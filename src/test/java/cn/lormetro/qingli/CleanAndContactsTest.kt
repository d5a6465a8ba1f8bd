/*
 * Drives the memory-clean and contact screens through real clicks and checks what they change on
 * disk, in lists and in dialogs. FakeContacts is registered under the contacts authority by
 * contacts(), so the activities' contact queries and deletes read and change its in-memory rows.
 * Screens are opened through start(), which records each controller so tearDown can close it. A
 * navigation is followed by taking the next started intent and building that activity with it.
 * until() keeps running the main looper until a condition holds, for results that arrive from
 * background work.
 */
package cn.lormetro.qingli

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.RawContacts
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import cn.lormetro.qingli.databinding.ContactMgrActivityBinding
import cn.lormetro.qingli.databinding.MemoryCleanActivityBinding
import cn.lormetro.qingli.ui.contact.ContactMgrActivity
import cn.lormetro.qingli.ui.contact.ViewContactActivity
import cn.lormetro.qingli.ui.main.MainActivity
import cn.lormetro.qingli.ui.main.MemoryCleanActivity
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CleanAndContactsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every controller built by start(). tearDown pauses, stops and destroys each one so no
     * activity outlives its test.
     */
    private val started = ArrayList<ActivityController<out Activity>>()

    /**
     * One contact. id is matched against contact_id selections and the photo path, and a null
     * photo makes the photo query return an empty cursor.
     */
    class Row(val id: String, val name: String, val phones: List<String>, val photo: ByteArray? = null)

    /** In-memory contacts provider: contacts, phones by contact_id=?, photo, raw contact delete by contact_id=?. */
    class FakeContacts : ContentProvider() {
        val rows = ArrayList<Row>()
        override fun onCreate() = true
        // Answers three query shapes and returns an empty cursor with the projected columns for
        // any other URI. The shapes are: the contact list, the phones of one contact, and the
        // photo of one contact.
        override fun query(uri: Uri, p: Array<String>?, sel: String?, args: Array<String>?, sort: String?): Cursor {
            val c = MatrixCursor(p)
            val seg = uri.pathSegments
            when {
                // Any projected column other than _ID gets the name, so projection [_id,
                // display_name] yields ("1", "Alice") for the first seeded row.
                uri == Contacts.CONTENT_URI -> rows.forEach { r -> c.addRow(p!!.map { if (it == Contacts._ID) r.id else r.name }) }
                uri == Phone.CONTENT_URI && sel == "${Phone.CONTACT_ID}=?" ->
                    rows.filter { it.id == args!![0] }.flatMap { it.phones }.forEach { c.addRow(arrayOf(it)) }
                // The photo URI path is contacts/<id>/photo: three segments with the contact id in
                // the middle.
                seg.size == 3 && seg[2] == Contacts.Photo.CONTENT_DIRECTORY ->
                    rows.find { it.id == seg[1] }?.photo?.let { c.addRow(arrayOf(it)) }
            }
            return c
        }
        // Counts the matching rows before removing them, so the result is the number deleted (1
        // for id "2"). Any other URI or selection deletes nothing and returns 0.
        override fun delete(uri: Uri, sel: String?, args: Array<String>?): Int =
            if (uri == RawContacts.CONTENT_URI && sel == "${RawContacts.CONTACT_ID}=?") rows.count { it.id == args!![0] }
                .also { rows.removeAll { it.id == args!![0] } } else 0
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @After
    fun tearDown() = started.forEach { it.pause().stop().destroy() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Each round runs 100 ms of looper time and sleeps 20 ms of real time so background threads
     * can progress. The loop fails with "timed out" after 10 seconds of wall time. The final idle
     * delivers posts caused by the change that ended the wait.
     */
    private fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(20)
        }
        idle()
    }

    private fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).setup().also { started.add(it) }.get()

    /**
     * Pops the oldest intent the application was asked to start. The tests pass it to start() to
     * follow a navigation with the same extras.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * The first child of the content view is the layout inflated by data binding. The `!!` fails
     * if the activity set its view without DataBindingUtil.
     */
    private fun <B : ViewDataBinding> binding(a: Activity): B =
        DataBindingUtil.getBinding(a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /**
     * Only the children currently laid out, which for these lists are the visible rows.
     */
    private fun rows(g: ViewGroup) = (0 until g.childCount).map { g.getChildAt(it) }

    private fun names(g: ViewGroup) = rows(g).map { it.findViewById<TextView>(R.id.tvName).text.toString() }

    /**
     * Clicks the positive button of the newest dialog, which both delete flows show before
     * deleting.
     */
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()

    /**
     * Each call registers a new provider under the contacts authority and seeds it with the given
     * rows.
     */
    private fun contacts(vararg r: Row) =
        Robolectric.setupContentProvider(FakeContacts::class.java, ContactsContract.AUTHORITY).rows.addAll(r)

    @Test
    fun memoryCleanDeletesUserAppCachesKeepsSystemOnesAndLetsLeaveWhenDone() {
        // externalCacheDir is <data>/<package>/cache, so two parents up is the folder that holds
        // every package's own folder, where the fake caches are written.
        val data = app.externalCacheDir!!.parentFile!!.parentFile!!
        // Two user packages and one flagged FLAG_SYSTEM each get a cache folder containing d/f.
        // The final check expects only the system one to survive: [false, false, true].
        val caches = listOf("com.user.one" to 0, "com.user.two" to 0, "com.sys.app" to ApplicationInfo.FLAG_SYSTEM).map { (pkg, f) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = f }
            })
            File(data, "$pkg/cache").also { File(it, "d").mkdirs(); File(it, "d/f").writeText("x") }
        }
        start(MainActivity::class.java).findViewById<View>(R.id.memoryClean).performClick()
        val a = start(MemoryCleanActivity::class.java, next())
        val b = binding<MemoryCleanActivityBinding>(a)
        // Back and the negative button are both pressed while cleaning runs, and neither may
        // finish the screen.
        a.onBackPressed()
        b.negativeButton.performClick()
        assertFalse(a.isFinishing)
        until { a.viewModel.cleaning.value == false }
        assertEquals(listOf(false, false, true), caches.map { it.exists() })
        assertEquals(View.VISIBLE, b.negativeButton.visibility)
        assertEquals(View.GONE, b.positiveButton.visibility)
        assertTrue(b.contentText.text.isNotEmpty())
        // Once cleaning is done, the negative button is shown and back finishes the screen.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun contactsListOpensContactAndDeleteFromDetailsRefreshesList() {
        // Only the first contact gets a 4x4 PNG photo, so the avatar check expects a bitmap on row
        // 0 only: [true, false].
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        contacts(Row("1", "Alice", listOf("111", "222"), png.toByteArray()), Row("2", "Bob", listOf("333")))
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        start(MainActivity::class.java).findViewById<View>(R.id.contactManager).performClick()
        val mgr = start(ContactMgrActivity::class.java, next())
        val lv = binding<ContactMgrActivityBinding>(mgr).lv
        until { lv.childCount == 2 }
        assertEquals(listOf("Alice", "Bob"), names(lv))
        val avatars = { rows(lv).map { it.findViewById<ImageView>(R.id.ivAvatar).drawable is BitmapDrawable } }
        assertEquals(listOf(true, false), avatars())

        lv.performItemClick(lv.getChildAt(0), 0, 0)
        val details = start(ViewContactActivity::class.java, next())
        assertEquals("Alice", details.findViewById<TextView>(R.id.tvName).text.toString())
        val phones = details.findViewById<RecyclerView>(R.id.recyclerView)
        // Lets the RecyclerView lay out its rows before the phone texts are read in order.
        idle()
        assertEquals(listOf("111", "222"), rows(phones).map { (it as TextView).text.toString() })
        details.findViewById<View>(R.id.tvDelete).performClick()
        // Deleting from the details screen finishes it, and the list screen reloads to the single
        // remaining contact.
        confirm()
        assertTrue(details.isFinishing)
        until { lv.childCount == 1 }
        assertEquals(listOf("Bob"), names(lv))
        assertEquals(listOf(false), avatars())
        mgr.onBackPressed()
        assertTrue(mgr.isFinishing)
    }

    @Test
    fun longPressEntersManageModeAndDeletesCheckedContacts() {
        contacts(Row("1", "Alice", listOf("1")), Row("2", "Bob", listOf("2")), Row("3", "Carol", listOf("3")))
        val mgr = start(ContactMgrActivity::class.java)
        val b = binding<ContactMgrActivityBinding>(mgr)
        until { b.lv.childCount == 3 }
        val checks = { rows(b.lv).map { it.findViewById<View>(R.id.ivCheck) } }
        // A long press on the middle row enters manage mode: the manage bar and every check mark
        // appear, and only that row is checked.
        b.lv.getChildAt(1).performLongClick()
        idle()
        assertEquals(View.VISIBLE, b.layoutMgr.visibility)
        assertTrue(checks().all { it.visibility == View.VISIBLE })
        assertEquals(listOf(false, true, false), checks().map { it.isSelected })
        // In manage mode a tap checks another row instead of opening it, leaving rows 1 and 2
        // checked.
        b.lv.performItemClick(b.lv.getChildAt(2), 2, 2)
        idle()
        assertEquals(listOf(false, true, true), checks().map { it.isSelected })
        // Deleting the two checked contacts leaves only the first.
        b.tvDelete.performClick()
        confirm()
        until { b.lv.childCount == 1 }
        assertEquals(listOf("Alice"), names(b.lv))
        // The first back only leaves manage mode and hides the checks. The second back finishes
        // the screen.
        mgr.onBackPressed()
        idle()
        assertEquals(View.GONE, b.layoutMgr.visibility)
        assertEquals(View.GONE, checks()[0].visibility)
        assertFalse(mgr.isFinishing)
        mgr.onBackPressed()
        assertTrue(mgr.isFinishing)
    }
}
