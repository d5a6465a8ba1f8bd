/*
 * Checks the main screen's figures and routing, the membership-or-ad gate in front of the two
 * features, the pay screen, and the contacts permission flow. Navigation is asserted through the
 * class name of the next started intent, and dialogs through find(), which searches a view tree
 * for an exact text. Account state is set through AccountStore, and app settings through MKMP
 * settings followed by a forced config fetch. launch() idles after setup and records each
 * controller. tearDown destroys them newest first.
 */
package cn.lormetro.qingli

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.app.Dialog
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Looper
import android.os.storage.StorageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lormetro.qingli.ui.WebViewActivity
import cn.lormetro.qingli.ui.contact.ContactMgrActivity
import cn.lormetro.qingli.ui.main.MainActivity
import cn.lormetro.qingli.ui.main.MemoryCleanActivity
import cn.lormetro.qingli.ui.pay.PayActivity
import cn.lormetro.qingli.ui.pic.PicturesActivity
import cn.lormetro.qingli.ui.settings.SettingsActivity
import cn.lormetro.qingli.ui.video.VideosActivity
import com.github.user.login.AccountStore
import com.lagk.cleanking.R
import mymkmp.lib.MKMP
import mymkmp.lib.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val phone = "13800000000"
    private val started = ArrayList<ActivityController<out Activity>>()
    /**
     * 2^30 bytes, used to express the fake storage sizes.
     */
    private val gib = 1L shl 30

    /**
     * Destroys the newest activities first. runCatching keeps one failing destroy from skipping
     * the rest.
     */
    @After
    fun tearDown() = started.reversed().forEach { runCatching { it.destroy() } }

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { started += it; idle() }

    private fun main() = launch(MainActivity::class.java).get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    /**
     * Null when nothing was started, which the tests assert whenever a feature must stay shut.
     */
    private fun next(): String? = shadowOf(app).nextStartedActivity?.component?.className
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    /**
     * Depth-first search that returns the first TextView whose whole text equals text. A longer
     * label that merely contains it does not match.
     */
    private fun find(v: View, text: String): TextView? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
    private fun click(v: View) = v.performClick().also { idle() }
    private fun clickDialog(text: String) = click(find(dialog()!!.window!!.decorView, text)!!)
    private fun shows(a: Activity, text: String) = find(a.window.decorView, text)?.isShown == true
    /**
     * Stores the value, then forces getAppConfig with an empty callback and idles. Doing this in
     * that order means the fetch happens after the value is in place.
     */
    private fun settings(key: String, value: Boolean) {
        MKMP.getInstance().settings.put(key, value)
        MKMP.getInstance().api().getAppConfig(true) {}
        idle()
    }
    /**
     * Registers the test phone number and marks it VIP in one step.
     */
    private fun vip() = AccountStore.register(phone, "pw").also { AccountStore.setVip(phone, true) }

    /** Opens the pay screen the main screen asked for; closing it without VIP posts the pay cancel. */
    private fun closePay(vipBeforeClose: Boolean = false) {
        // The main screen must have asked for the pay screen, or the assertion fails before
        // anything is built.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        val c = launch(PayActivity::class.java, intent)
        // Makes the user VIP after the pay screen opened but before it is closed, the case where
        // closing must open nothing.
        if (vipBeforeClose) AccountStore.setVip(phone, true)
        click(c.get().findViewById(R.id.ivBack))
        assertTrue(c.get().isFinishing)
        // Fully destroyed and dropped from started, so tearDown does not destroy it a second time.
        c.pause().stop().destroy()
        started -= c
        idle()
    }

    @Test
    fun mainScreenShowsDateAndStorageFiguresRefreshedOnResume() {
        val c = launch(MainActivity::class.java)
        val a = c.get()
        val ssm = shadowOf(a.getSystemService(StorageStatsManager::class.java))
        // 32 GiB free of 128 GiB gives (128 - 32) / 128 = 75% used, shown with 32.00GB remaining.
        ssm.setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 32 * gib, 128 * gib)
        // The figures are read on resume, so a pause and resume picks up the new storage values.
        c.pause().resume(); idle()
        assertTrue(shows(a, Calendar.getInstance().get(Calendar.YEAR).toString()))
        // Month and day without zero padding, for example 3/7.
        assertTrue(shows(a, SimpleDateFormat("M/d", Locale.ENGLISH).format(System.currentTimeMillis())))
        assertTrue(shows(a, "手机空间已使用75%"))
        assertTrue(shows(a, "剩余 32.00GB"))
        // A storage read that fails shows nothing used instead of crashing.
        ssm.removeStorageDevice(StorageManager.UUID_DEFAULT)
        c.pause().resume(); idle()
        assertTrue(shows(a, "手机空间已使用0%"))
        assertTrue(shows(a, "剩余 0B"))
    }

    @Test
    fun buttonsOpenSettingsMemoryCleanAndMembership() {
        val a = main()
        click(a.findViewById(R.id.settingsBtn))
        assertEquals(SettingsActivity::class.java.name, next())
        click(a.findViewById(R.id.memoryClean))
        assertEquals(MemoryCleanActivity::class.java.name, next())
        click(a.findViewById(R.id.membership))
        assertEquals(PayActivity::class.java.name, next())
    }

    @Test
    fun vipRunsBothFeatures() {
        vip()
        val a = main()
        click(a.findViewById(R.id.firstFeature))
        assertEquals(PicturesActivity::class.java.name, next())
        click(a.findViewById(R.id.secondFeature))
        assertEquals(VideosActivity::class.java.name, next())
        assertNull(dialog())
    }

    @Test
    fun withoutChargeChannelTheUnwatchedRewardAdKeepsTheFeatureShut() {
        settings("charge", false)
        val a = main()
        click(a.findViewById(R.id.firstFeature))
        assertEquals("广告未看完无法使用此功能", ShadowToast.getTextOfLatestToast())
        assertNull(next())
        assertNull(dialog())
    }

    @Test
    fun trialDialogOffersTrialAdOrMembership() {
        val a = main()
        click(a.findViewById(R.id.firstFeature))
        assertTrue(find(dialog()!!.window!!.decorView, "开通会员可免广告") != null)
        clickDialog("试用")
        assertEquals("广告未看完无法试用", ShadowToast.getTextOfLatestToast())
        assertNull(next())
        // The trial cleared the pending feature, so a later pay cancel opens nothing.
        click(a.findViewById(R.id.membership))
        closePay()
        assertNull(next())
        click(a.findViewById(R.id.secondFeature))
        clickDialog("开通会员")
        assertNull(dialog())
        closePay()
        // Choosing membership and closing pay without becoming VIP still opens the feature that
        // was asked for, here the video screen.
        assertEquals(VideosActivity::class.java.name, next())
    }

    @Test
    fun withoutTrialOrAdsMembershipOpensAndItsCancelFollowsUp() {
        // With the trial turned off, the feature tap opens pay at once. Closing it opens the
        // pending feature.
        settings("showTrial", false)
        val a = main()
        click(a.findViewById(R.id.firstFeature))
        assertNull(dialog())
        closePay()
        assertEquals(PicturesActivity::class.java.name, next())
        settings("showTrial", true)
        // Turning ads off has the same effect even with the trial back on.
        settings("canAdShow", false)
        click(a.findViewById(R.id.secondFeature))
        assertNull(dialog())
        closePay()
        assertEquals(VideosActivity::class.java.name, next())
    }

    @Test
    fun closingPayAsVipOrWithNothingPendingOpensNothing() {
        AccountStore.register(phone, "pw")
        settings("showTrial", false)
        val a = main()
        click(a.findViewById(R.id.membership))
        closePay()
        assertNull(next())
        click(a.findViewById(R.id.firstFeature))
        closePay(vipBeforeClose = true)
        assertNull(next())
    }

    @Test
    fun payScreenSelectsOneGoodsAndAnUnpaidPayLeavesUserNonVip() {
        AccountStore.register(phone, "pw")
        val c = launch(PayActivity::class.java)
        val a = c.get()
        assertTrue(shows(a, "开通会员") && shows(a, phone) && shows(a, "未开通"))
        val list = a.findViewById<RecyclerView>(R.id.goodsList)
        // Three goods are shown side by side in a three-span grid, and the struck-through ¥30.0 is
        // the original price.
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, list.childCount)
        assertTrue(shows(a, "月度会员") && shows(a, "¥18.0") && shows(a, "年度会员"))
        assertTrue(find(list, "¥30.0")!!.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Picking goods 1 and then 2 must leave exactly that one checked, both in the view model
        // and in the row views.
        for (pick in listOf(1, 2)) {
            click(list.getChildAt(pick)); idle()
            val goods = a.viewModel.goods.value!!
            assertEquals(listOf(pick), goods.indices.filter { goods[it].isChecked })
            assertEquals(listOf(pick), (0 until 3).filter { list.getChildAt(it).isSelected })
        }
        // This pay attempt does not complete: a toast reports it, the user stays non-VIP and the
        // screen stays open.
        click(a.findViewById(R.id.balanceText))
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        assertFalse(AppUtils.isVip())
        assertFalse(a.isFinishing)
        // nameText opens the agreement page and originalPriceText the privacy page, each in
        // WebViewActivity with a url and title extra.
        for ((id, url, title) in listOf(Triple(R.id.nameText, AppUtils.getAgreementUrl(), "用户协议"),
                Triple(R.id.originalPriceText, AppUtils.getPolicyUrl(), "隐私政策"))) {
            click(a.findViewById(id))
            val i = shadowOf(app).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, i.component!!.className)
            assertEquals(url, i.getStringExtra("url"))
            assertEquals(title, i.getStringExtra("title"))
        }
        AccountStore.setVip(phone, true)
        // A pay screen opened after becoming VIP shows the opened status.
        assertTrue(shows(launch(PayActivity::class.java).get(), "已开通"))
    }

    @Test
    fun loadingDialogHidesOnResumeUnlessAPayResultIsBeingQueried() {
        val c = launch(PayActivity::class.java)
        val vm = c.get().viewModel
        vm.loading.value = true; idle()
        assertTrue(dialog() != null)
        assertEquals(View.INVISIBLE, c.get().findViewById<View>(R.id.goodsList).visibility)
        c.pause().resume(); idle()
        assertNull(dialog())
        assertEquals(View.VISIBLE, c.get().findViewById<View>(R.id.goodsList).visibility)
        vm.queryingResult().value = true; idle()
        c.pause().resume(); idle()
        assertTrue(find(dialog()!!.window!!.decorView, "支付结果查询中...") != null)
    }

    @Test
    fun contactsAskForPermissionWithExplanationThenOpen() {
        val a = main()
        click(a.findViewById(R.id.contactManager))
        clickDialog("取消")
        assertNull(shadowOf(a).lastRequestedPermission)
        click(a.findViewById(R.id.contactManager))
        clickDialog("确定")
        val req = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(READ_CONTACTS, WRITE_CONTACTS), req.requestedPermissions.toList())
        val n = req.requestedPermissions.size
        // Feeds an all-denied result for the recorded request code, after which nothing opens.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(n) { PackageManager.PERMISSION_DENIED })
        idle()
        assertNull(next())
        // Permissions are granted in the shadow application before the granted result arrives, so
        // a later permission check agrees with it.
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(n) { PackageManager.PERMISSION_GRANTED })
        idle()
        assertEquals(ContactMgrActivity::class.java.name, next())
        // Once permission is held, the button opens the contact screen without the explanation
        // dialog.
        click(a.findViewById(R.id.contactManager))
        assertNull(dialog())
        assertEquals(ContactMgrActivity::class.java.name, next())
    }
}
