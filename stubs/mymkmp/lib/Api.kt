// Stand-in for the api of mymkmp.lib.MKMP: answers from the settings file and local state, callbacks on the main thread.
package mymkmp.lib

import android.os.Handler
import android.os.Looper
import com.github.user.login.AccountStore
import mymkmp.lib.entity.AppConfig
import mymkmp.lib.entity.AppInfo
import mymkmp.lib.entity.UpgradeInfo
import mymkmp.lib.net.callback.RespDataCallback
import mymkmp.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import java.io.File

class Api internal constructor(private val mkmp: MKMP) {

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun getAppConfig(force: Boolean, callback: (AppConfig?) -> Unit) {
        val config = appConfig()
        AppUtils.config = config
        post { callback(config) }
    }

    fun getAppInfo(callback: RespDataCallback<AppInfo>) {
        val info = appInfo()
        post {
            AppUtils.appInfo = info
            callback.onResponse(true, 200, "", info)
        }
    }

    /** A stored login that the account store no longer accepts is dropped, and the app is told. */
    fun refresh() {
        val username = AccountStore.username() ?: return
        val password = AccountStore.password() ?: return
        if (!AccountStore.check(username, password).first) {
            AccountStore.clearPassword()
            EventBus.getDefault().post("mymkmp.lib.ACTION_ON_FORCED_TO_GO_OFFLINE")
        }
    }

    /** Feedback stays on the device: one JSON line per entry in files/feedback.txt. */
    fun submitFeedback(content: String, callback: (Boolean) -> Unit) {
        val line = JSONObject().put("time", System.currentTimeMillis()).put("user", AccountStore.username())
            .put("content", content).toString()
        val ok = runCatching { File(mkmp.app.filesDir, "feedback.txt").appendText(line + "\n") }.isSuccess
        post { callback(ok) }
    }

    fun deleteAccount(callback: (Boolean, Int, String) -> Unit) {
        val user = AccountStore.signedInUser()
        val ok = user != null && AccountStore.delete(user)
        post { if (ok) callback(true, 200, "账号已注销") else callback(false, 401, "未登录") }
    }

    /** Signs out: the stored password goes, the username stays. */
    fun logout() {
        AccountStore.clearPassword()
    }

    internal fun appConfig() = with(mkmp.settings) { AppConfig(opt("showTrial") as? Boolean, opt("charge") as? Boolean) }

    internal fun appInfo() = with(mkmp.settings) {
        AppInfo(
            optJSONObject("share")?.let { AppInfo.ShareInfo(it.str("url")) },
            optJSONObject("upgrade")?.let {
                UpgradeInfo(it.optInt("versionCode"), it.str("versionName"), it.str("apkUrl"), it.opt("force") as? Boolean)
            },
            optJSONObject("contact")?.let { AppInfo.Contact(it.str("email")) }
        )
    }

    private fun JSONObject.str(key: String): String? = optString(key).ifEmpty { null }
}
