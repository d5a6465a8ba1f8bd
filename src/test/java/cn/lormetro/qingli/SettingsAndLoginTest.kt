/*
 * Drives the account and settings screens through their layouts under Robolectric, and checks what
 * a user would see: the next started intent, the latest toast, dialog buttons, list rows and
 * AccountStore state. Each test seeds accounts straight through AccountStore before a screen
 * starts, so it reaches its branch without going through the UI first. start() resumes an activity
 * and drains the main looper, and click() drains it again, so handlers and toasts have run before
 * any assertion. next() consumes recorded intents one at a time, so they must be read in the order
 * the screens started them.
 */
package cn.lormetro.qingli

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.lormetro.qingli.ui.WebViewActivity
import cn.lormetro.qingli.ui.login.LoginActivity
import cn.lormetro.qingli.ui.login.RegisterActivity
import cn.lormetro.qingli.ui.login.ResetPasswordActivity
import cn.lormetro.qingli.ui.main.MainActivity
import cn.lormetro.qingli.ui.settings.FeedbackActivity
import cn.lormetro.qingli.ui.settings.SettingsActivity
import cn.lormetro.qingli.ui.splash.SplashActivity
import com.github.user.login.AccountStore
import com.lagk.cleanking.R
import com.tencent.mmkv.MMKV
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Settings, feedback, web page, login / register / reset password. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsAndLoginTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val phone = "13800000001"

    /**
     * Runs main-looper work that falls due within ms of the paused clock; the default 0 runs only
     * what is already due, such as click handlers and posted toasts.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        // Fails at once when an intent names another screen, so start(cls, next()!!) also checks
        // where the app navigated; an intent without a component throws here.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }
    /**
     * Pops the oldest unread intent passed to startActivity, or null when none is left;
     * assertNull(next()) therefore means nothing new was started.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity
    private fun opened(cls: Class<*>) = assertEquals(cls.name, next()!!.component!!.className)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun click(v: View) { v.performClick(); idle() }
    private fun click(a: Activity, id: Int) = click(a.findViewById<View>(id))
    private fun type(a: Activity, id: Int, s: String) = a.findViewById<TextView>(id).setText(s)
    private fun confirm() = click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive))
    /**
     * Maps each attached RecyclerView row, keyed by the text of its first child, to the row view;
     * associateBy keeps row order, so keys.toList() lists titles top to bottom, and a repeated
     * title would keep only its last row.
     */
    private fun items(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView).let { rv ->
        (0 until rv.childCount).associateBy { ((rv.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
            .mapValues { rv.getChildAt(it.value) }
    }
    private fun signIn(a: Activity, p: String, pw: String, button: Int) {
        type(a, R.id.etPhone, p); type(a, R.id.etPassword, pw); click(a, button)
    }

    @Test
    fun settingsListsItemsForNonVipAndForVipWithEmail() {
        AccountStore.register(phone, "pw1")
        val base = listOf("推荐好友", "用户协议", "隐私政策", "问题反馈", "注销账号")
        assertEquals(base, items(start(SettingsActivity::class.java)).keys.toList())
        AccountStore.setVip(phone, true)
        // After setVip one row is added: base.take(4) keeps the first four titles, the contact row
        // follows and the account-deletion row stays last, six rows in all.
        assertEquals(base.take(4) + "联系我们" + "注销账号", items(start(SettingsActivity::class.java)).keys.toList())
    }

    @Test
    fun settingsItemsShareOpenPagesAndFeedbackAndCopyEmail() {
        AccountStore.register(phone, "pw1")
        AccountStore.setVip(phone, true)
        val a = start(SettingsActivity::class.java)
        val items = items(a)
        click(items["推荐好友"]!!)
        // Sharing goes through a chooser; the text checked is on the wrapped EXTRA_INTENT, not on
        // the chooser intent itself.
        val share = next()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("这款应用不错，点击体验：https://example.com/download",
            share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        for ((t, url) in listOf("用户协议" to "agreement", "隐私政策" to "policy")) {
            click(items[t]!!)
            val web = next()!!
            assertEquals("file:///android_asset/$url.html", web.getStringExtra("url"))
            assertEquals(t, start(WebViewActivity::class.java, web).findViewById<TextView>(R.id.tvTitle).text)
        }
        click(items["问题反馈"]!!)
        opened(FeedbackActivity::class.java)
        click(items["联系我们"]!!)
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("support@example.com", clip.getItemAt(0).text)
        assertEquals("联系邮箱已复制到剪贴板", toast())
    }

    @Test
    fun feedbackRefusesEmptyAndOverLongKeepsTextOnFailureClosesOnSuccess() {
        AccountStore.register(phone, "pw1")
        val a = start(FeedbackActivity::class.java)
        click(a, R.id.tvSubmit)
        assertEquals("反馈内容不能为空", toast())
        // 201 characters is refused while the 200 below passes the length check, so the limit is
        // 200 inclusive.
        type(a, R.id.etContent, "好".repeat(201))
        click(a, R.id.tvSubmit)
        assertEquals("字数超过限制", toast())
        // mkdirs makes the feedback.txt path a directory, so the 200-character submit below cannot
        // write the file and takes the failure branch.
        val file = File(app.filesDir, "feedback.txt").apply { mkdirs() }
        type(a, R.id.etContent, "好".repeat(200))
        click(a, R.id.tvSubmit)
        assertEquals("反馈失败", toast())
        assertFalse(a.isFinishing)
        assertEquals("好".repeat(200), a.findViewById<TextView>(R.id.etContent).text.toString())
        // Removing the empty directory lets the retry write feedback.txt, after which the screen
        // closes and the file holds the text.
        file.delete()
        click(a, R.id.tvSubmit)
        assertEquals("反馈成功", toast())
        assertTrue(a.isFinishing)
        assertTrue(file.readText().contains("好".repeat(200)))
    }

    @Test
    fun logoutConfirmedSignsOutAndOpensLoginInAFreshTask() {
        AccountStore.register(phone, "pw1")
        click(start(SettingsActivity::class.java), R.id.tvLogout)
        confirm()
        val login = next()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // CLEAR_TASK means the login screen replaces the whole back stack instead of opening over
        // settings.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(AccountStore.signedInUser())
    }

    @Test
    fun deleteAccountFailsWhenSignedOutElseRemovesAccountAndOpensLogin() {
        AccountStore.register(phone, "pw1")
        val a = start(SettingsActivity::class.java)
        // One attempt: tap the row, confirm the dialog, then advance the clock 1000 ms so any
        // delayed step of the deletion has run before asserting.
        val delete = { click(items(a)["注销账号"]!!); confirm(); idle(1000) }
        // clearPassword leaves the app signed out, which makes this first attempt fail without
        // starting any screen.
        AccountStore.clearPassword()
        delete()
        assertEquals("账号注销失败", toast())
        assertNull(next())
        AccountStore.login(phone, "pw1")
        delete()
        assertEquals("账号已注销", toast())
        opened(LoginActivity::class.java)
        assertFalse(AccountStore.exists(phone))
        assertNull(AccountStore.username())
        assertNull(AccountStore.password())
    }

    @Test
    fun webPageNeedsUrlTrimsTrailingSlashAndGoesBackInsideThePage() {
        assertTrue(start(WebViewActivity::class.java).isFinishing)
        val home = "https://a.test/start"
        // The trailing slash is removed before loading, so home without the slash is what must be
        // loaded.
        val a = start(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("url", "$home/"))
        val web = a.findViewById<WebView>(R.id.webView)
        val sw = shadowOf(web)
        assertEquals(home, sw.lastLoadedUrl)
        // The shadow's back history is kept by hand: the start page now, and a later page only
        // when push is true.
        sw.pushEntryToHistory(home)
        // go imitates a main-frame link tap: the page's client must return false so the WebView
        // loads it itself, then the url is loaded and optionally recorded.
        val go = { u: String, push: Boolean ->
            val req = object : WebResourceRequest {
                override fun getUrl() = Uri.parse(u)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            assertFalse(sw.webViewClient.shouldOverrideUrlLoading(web, req))
            web.loadUrl(u)
            if (push) sw.pushEntryToHistory(u)
        }
        // Loaded but not pushed, so history holds only home; back then reloads the start page with
        // no goBack call.
        go("https://a.test/other", false)
        a.onBackPressed()
        assertEquals(home, sw.lastLoadedUrl)
        assertEquals(0, sw.goBackInvocations)
        // Pushed, so history has two entries; back now calls goBack once and the screen stays
        // open.
        go("https://a.test/next/", true)
        a.onBackPressed()
        assertEquals(1, sw.goBackInvocations)
        assertFalse(a.isFinishing)
        // back on the start page it went back to closes the screen
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun registerRefusesTakenPhoneAndNextStartSignsInAutomatically() {
        val login = start(LoginActivity::class.java)
        click(login, R.id.tvRegister)
        signIn(start(RegisterActivity::class.java, next()!!), phone, "pw1", R.id.btnRegister)
        assertEquals("注册成功", toast())
        opened(MainActivity::class.java)
        assertTrue(login.isFinishing)
        signIn(start(RegisterActivity::class.java), phone, "pw2", R.id.btnRegister)
        assertEquals("该手机号已注册", toast())
        assertNull(next())
        // Marking the policy as shown and granting all three permissions skips both splash
        // prompts, so after 3000 ms the account registered above goes straight to main.
        MMKV.defaultMMKV().encode("policy_shown", true)
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, READ_PHONE_STATE)
        start(SplashActivity::class.java)
        idle(3000)
        opened(MainActivity::class.java)
    }

    @Test
    fun loginRefusesWrongPasswordAndUnknownPhone() {
        AccountStore.register(phone, "pw1")
        AccountStore.clearPassword()
        val a = start(LoginActivity::class.java)
        signIn(a, phone, "bad", R.id.btnLogin)
        assertEquals("密码错误", toast())
        signIn(a, "13900000000", "pw1", R.id.btnLogin)
        assertEquals("账号不存在", toast())
        assertNull(next())
        assertNull(AccountStore.signedInUser())
        signIn(a, phone, "pw1", R.id.btnLogin)
        opened(MainActivity::class.java)
        assertEquals(phone, AccountStore.signedInUser())
    }

    @Test
    fun resetPasswordCountsDownRefusesMismatchThenLoginTakesTheNewPassword() {
        AccountStore.register(phone, "old")
        AccountStore.clearPassword()
        val login = start(LoginActivity::class.java)
        click(login, R.id.tvResetPassword)
        val r = start(ResetPasswordActivity::class.java, next()!!)
        // The submit view is found by position, as the last child of the form holding the phone
        // field, so adding a view after it would break this test.
        val form = r.findViewById<View>(R.id.etPhone).parent as ViewGroup
        type(r, R.id.etPhone, phone)
        click(r, R.id.tvSendCode)
        // Sending a code turns the button into a 60 s countdown; after 60,000 ms of clock time its
        // label is back to the send-code text.
        assertEquals("60s", r.findViewById<TextView>(R.id.tvSendCode).text)
        idle(60_000)
        assertEquals("获取验证码", r.findViewById<TextView>(R.id.tvSendCode).text)
        type(r, R.id.etNewPassword, "new")
        // Differs from the new password only by letter case, so the comparison is case-sensitive.
        type(r, R.id.etConfirmPassword, "neW")
        click(form.getChildAt(form.childCount - 1))
        assertEquals("两次输入的密码不一致", toast())
        type(r, R.id.etConfirmPassword, "new")
        click(form.getChildAt(form.childCount - 1))
        assertEquals("密码已重置", toast())
        assertTrue(r.isFinishing)
        signIn(login, phone, "old", R.id.btnLogin)
        assertEquals("密码错误", toast())
        signIn(login, phone, "new", R.id.btnLogin)
        opened(MainActivity::class.java)
    }
}
