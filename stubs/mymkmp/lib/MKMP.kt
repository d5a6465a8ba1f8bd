// Stand-in for mymkmp.lib.MKMP: the app's service entry; its server is assets/mkmp.json plus state on the device.
package mymkmp.lib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import mymkmp.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MKMP private constructor() {
    internal lateinit var app: Application
    internal var settings = JSONObject()
    private val api = Api(this)

    fun init(app: Application) {
        this.app = app
        settings = app.assets.open("mkmp.json").bufferedReader().use { JSONObject(it.readText()) }
        AppUtils.config = api.appConfig()
        AppUtils.appInfo = api.appInfo()
        app.registerActivityLifecycleCallbacks(ForegroundWatcher())
    }

    fun canAdShow(): Boolean = settings.optBoolean("canAdShow")

    fun api(): Api = api

    /** When the started-activity count goes 0 -> 1 again (not on a rotation): posts ACTION_ON_SHOW_SPLASH_AD, refreshes the login. */
    private class ForegroundWatcher : Application.ActivityLifecycleCallbacks {
        private var started = 0
        private var seen = false
        private var rotating = false

        override fun onActivityStarted(activity: Activity) {
            if (started++ == 0 && seen && !rotating) {
                EventBus.getDefault().post("mymkmp.lib.ACTION_ON_SHOW_SPLASH_AD")
                mkmp.api.refresh()
            }
            seen = true
            rotating = false
        }

        override fun onActivityStopped(activity: Activity) {
            started--
            rotating = activity.isChangingConfigurations
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private val mkmp = MKMP()

        @JvmStatic
        fun getInstance() = mkmp
    }
}
