/*
 * Starts every screen of the app from a given Activity. Most targets open with a plain Intent
 * through open. The rest attach a Parcelable or string extras, and the target screen must read the
 * same keys. The logout path replaces the whole task with the login screen.
 */
package cn.lormetro.qingli.navigation

import android.app.Activity
import android.content.Intent
import base.common.app.util.ToastUtils
import cn.lormetro.qingli.entity.Contact
import cn.lormetro.qingli.entity.MediaInfo
import cn.lormetro.qingli.ui.WebViewActivity
import cn.lormetro.qingli.ui.contact.ContactMgrActivity
import cn.lormetro.qingli.ui.contact.ViewContactActivity
import cn.lormetro.qingli.ui.login.LoginActivity
import cn.lormetro.qingli.ui.main.MainActivity
import cn.lormetro.qingli.ui.main.MemoryCleanActivity
import cn.lormetro.qingli.ui.pay.PayActivity
import cn.lormetro.qingli.ui.pic.PicturesActivity
import cn.lormetro.qingli.ui.pic.ViewImageActivity
import cn.lormetro.qingli.ui.settings.FeedbackActivity
import cn.lormetro.qingli.ui.settings.SettingsActivity
import cn.lormetro.qingli.ui.splash.SplashAdActivity
import cn.lormetro.qingli.ui.video.VideosActivity
import cn.lormetro.qingli.ui.video.ViewVideoActivity

object AppNavigator {
    /**
     * Starts cls with no extras or flags on top of the caller's task.
     */
    private fun open(activity: Activity, cls: Class<out Activity>) = activity.startActivity(Intent(activity, cls))

    fun toMain(activity: Activity) = open(activity, MainActivity::class.java)

    fun toLogin(activity: Activity) = open(activity, LoginActivity::class.java)

    /**
     * 清空任务栈后进入登录页
     */
    fun afterLogout(activity: Activity) {
        // NEW_TASK with CLEAR_TASK removes every activity in the task before login starts, so back
        // cannot return to a signed-in screen.
        activity.startActivity(Intent(activity, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun goOffline(activity: Activity) {
        // Shows the expiry toast first, then takes the same task-clearing route as a normal
        // logout.
        ToastUtils.show("登录已失效，请重新登录")
        afterLogout(activity)
    }

    /**
     * The first feature is picture cleanup and the second is video cleanup.
     */
    fun openFirstFeature(activity: Activity) = open(activity, PicturesActivity::class.java)

    fun openSecondFeature(activity: Activity) = open(activity, VideosActivity::class.java)

    fun openMemoryClean(activity: Activity) = open(activity, MemoryCleanActivity::class.java)

    fun openMembership(activity: Activity) = open(activity, PayActivity::class.java)

    fun openContacts(activity: Activity) = open(activity, ContactMgrActivity::class.java)

    fun openContact(activity: Activity, contact: Contact) {
        // Contact is Parcelable, so it travels under the "contact" key.
        activity.startActivity(Intent(activity, ViewContactActivity::class.java).putExtra("contact", contact))
    }

    fun openSettings(activity: Activity) = open(activity, SettingsActivity::class.java)

    fun openFeedback(activity: Activity) = open(activity, FeedbackActivity::class.java)

    fun showSplashAd(activity: Activity) = open(activity, SplashAdActivity::class.java)

    fun openWebPage(activity: Activity, url: String, title: String) {
        // url and title travel as plain strings under keys of the same names.
        activity.startActivity(Intent(activity, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }

    fun openImage(activity: Activity, info: MediaInfo) {
        // openImage and openVideo share one key, "media_info", for the Parcelable MediaInfo.
        activity.startActivity(Intent(activity, ViewImageActivity::class.java).putExtra("media_info", info))
    }

    fun openVideo(activity: Activity, info: MediaInfo) {
        activity.startActivity(Intent(activity, ViewVideoActivity::class.java).putExtra("media_info", info))
    }
}
