/*
 * Exercises the launch path from the launcher entry: the policy dialog, the permission request,
 * the timed hand-off from splash to login or main, upgrade dialogs, and the checks run when the
 * main screen returns to the foreground. Each test picks its branch by writing MMKV keys, granting
 * permissions on the shadow application and setting AppUtils.appInfo before the splash starts.
 * Every controller from launch() is kept in started for teardown, next() hides permission-request
 * intents, and tests read and click dialogs by their visible text.
 */
package cn.lormetro.qingli

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.lormetro.qingli.ui.login.LoginActivity
import cn.lormetro.qingli.ui.main.MainActivity
import cn.lormetro.qingli.ui.splash.SplashActivity
import cn.lormetro.qingli.ui.splash.SplashAdActivity
import com.github.user.login.AccountStore
import com.lagk.cleanking.R
import com.tencent.mmkv.MMKV
import mymkmp.lib.entity.AppInfo
import mymkmp.lib.entity.UpgradeInfo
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartupTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val perms = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE)
    private val started = ArrayList<ActivityController<out Activity>>()

    /**
     * Destroys screens newest first; runCatching swallows errors, such as destroying the ad screen
     * a test already destroyed, so teardown cannot mask the test's own result.
     */
    @After
    fun tearDown() = started.reversed().forEach { runCatching { it.destroy() } }

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { started += it; idle() }

    private fun splash() = launch(SplashActivity::class.java).get()
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS intent, so
     * those are skipped; since generateSequence ends at the first null, this returns the first
     * queued screen launch, or null.
     */
    private fun next(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
    /**
     * Only the latest dialog counts, and only while it is showing, so a dismissed dialog reads as
     * none.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    /**
     * Depth-first search for a TextView whose text equals text exactly; the first match in child
     * order wins.
     */
    private fun find(v: View, text: String): TextView? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
    private fun shows(text: String) = dialog()?.let { find(it.window!!.decorView, text) } != null
    private fun click(text: String) = find(dialog()!!.window!!.decorView, text)!!.performClick().also { idle() }
    private val mmkv get() = MMKV.defaultMMKV()

    /** Answers the splash's permission request; true when one was made. */
    private fun answer(a: Activity, grant: Boolean): Boolean {
        // No recorded request means the splash did not ask, reported as false.
        val req = shadowOf(a).lastRequestedPermission ?: return false
        // Granting on the application first keeps the permissions granted for later splashes in
        // the same test.
        if (grant) shadowOf(app).grantPermissions(*req.requestedPermissions)
        val r = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, IntArray(req.requestedPermissions.size) { r })
        idle()
        return true
    }

    private fun assertNextAfterWait(cls: Class<*>) {
        // The splash waits about two seconds: nothing may start by 1900 ms, and cls must have
        // started by 2100 ms.
        idle(1900)
        assertNull(next())
        idle(200)
        assertEquals(cls.name, next()?.component?.className)
    }

    @Test
    fun firstRunStartsFromSplashAndShowsPolicyDialog() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        launch(SplashActivity::class.java, intent)
        assertTrue(shows("隐私政策") && shows("同意") && shows("不同意"))
        val web = dialog()!!.findViewById<WebView>(R.id.webView)
        assertEquals(AppUtils.getPolicyUrl(), shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun agreeAndGrantGoesOnAfterTwoSecondsAndLaterRunSkipsTheDialog() {
        val a = splash()
        click("同意")
        assertTrue(mmkv.decodeBool("policy_shown"))
        assertTrue(answer(a, true))
        assertNextAfterWait(LoginActivity::class.java)
        assertTrue(a.isFinishing)

        // With an account registered and permissions already granted above, the next splash shows
        // no dialog, asks nothing and goes to main.
        AccountStore.register("13800000000", "pw")
        val b = splash()
        assertFalse(shows("同意"))
        assertFalse(answer(b, true))
        assertNextAfterWait(MainActivity::class.java)
    }

    @Test
    fun disagreeFinishes() {
        val a = splash()
        click("不同意")
        // Even after 3000 ms, declining only closes the splash: no flag stored, no permission
        // asked and nothing started.
        idle(3000)
        assertTrue(a.isFinishing)
        assertFalse(mmkv.decodeBool("policy_shown"))
        assertNull(shadowOf(a).lastRequestedPermission)
        assertNull(next())
    }

    @Test
    fun deniedPermissionIsNotAskedAgainWithinAnHour() {
        val a = splash()
        click("同意")
        assertTrue(answer(a, false))
        val denied = mmkv.decodeLong("deny_permission_time")
        assertTrue(System.currentTimeMillis() - denied in 0..60_000)
        assertNextAfterWait(LoginActivity::class.java)

        assertFalse(answer(splash(), false))
        assertNextAfterWait(LoginActivity::class.java)

        // Backdating the stored denial by 61 minutes puts it past one hour, so the next splash
        // asks again, unlike the splash right after the denial.
        mmkv.encode("deny_permission_time", denied - 61 * 60_000L)
        assertTrue(answer(splash(), false))
    }

    /**
     * The policy flag and granted permissions skip both prompts; the splash then shows the upgrade
     * dialog instead of routing, so nothing starts by 2100 ms.
     */
    private fun upgradeRun(force: Boolean, apk: String): SplashActivity {
        mmkv.encode("policy_shown", true)
        shadowOf(app).grantPermissions(*perms)
        AppUtils.appInfo = AppInfo(null, UpgradeInfo(2, "2.0", apk, force), null)
        val a = splash()
        idle(2100)
        assertNull(next())
        assertTrue(shows("发现新版本") && shows("更新") && shows(if (force) "退出" else "暂不"))
        return a
    }

    private fun waitFor(text: String) {
        // Polls in real time for up to 10 s, draining the main looper every 20 ms, for results
        // that idling the paused clock alone does not bring.
        val end = System.currentTimeMillis() + 10_000
        while (!shows(text) && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(text, shows(text))
    }

    @Test
    fun forceUpgradeExitsOrFailsOnMissingApk() {
        // A path with no file behind it, so choosing update ends in the failure dialog.
        val missing = File(app.cacheDir, "missing.apk").path
        val a = upgradeRun(true, missing)
        click("退出")
        assertTrue(a.isFinishing)
        assertNull(next())

        val b = upgradeRun(true, missing)
        click("更新")
        waitFor("更新失败")
        click("关闭")
        assertTrue(b.isFinishing)
        assertNull(next())
    }

    @Test
    fun optionalUpgradeSkipsOrDownloadsWithProgress() {
        upgradeRun(false, "")
        click("暂不")
        assertEquals(LoginActivity::class.java.name, next()?.component?.className)

        // 100,000 bytes counting 0..255 and wrapping, since toByte keeps the low 8 bits (index 256
        // gives 0); the downloaded copy must match byte for byte.
        val apk = File(app.cacheDir, "new.apk").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        upgradeRun(false, "file://" + apk.path)
        click("更新")
        assertTrue(shows("正在更新"))
        waitFor("下载进度：100%")
        val copy = File(app.getExternalFilesDir(null), "upgrade_2.apk")
        assertTrue(apk.readBytes().contentEquals(copy.readBytes()))
    }

    @Test
    fun returnToForegroundShowsSplashAdThenForcedOfflineGoesToLogin() {
        AccountStore.register("13900000000", "pw")
        val main = launch(MainActivity::class.java)
        // Stopping and restarting the main screen counts as a return to the foreground and starts
        // the ad screen.
        main.pause().stop()
        main.restart().resume()
        val ad = next()!!
        assertEquals(SplashAdActivity::class.java.name, ad.component!!.className)
        val adScreen = launch(SplashAdActivity::class.java, ad)
        assertTrue(adScreen.get().isFinishing)
        adScreen.pause().stop().destroy()
        assertNull(next())

        // Changing the password behind the signed-in session makes the next return sign out, open
        // login with CLEAR_TASK and show a toast.
        AccountStore.resetPassword("13900000000", "changed")
        main.pause().stop()
        main.restart().resume()
        idle()
        // single() demands exactly one login launch among all queued intents; any other queued
        // intents are consumed and ignored.
        val login = generateSequence { next() }.single { it.component!!.className == LoginActivity::class.java.name }
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        assertNull(AccountStore.signedInUser())
    }
}
