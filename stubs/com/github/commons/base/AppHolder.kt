// Stand-in for com.github.commons.base.AppHolder: holds the Application and the list of live activities.
package com.github.commons.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

class AppHolder private constructor() : Application.ActivityLifecycleCallbacks {
    private lateinit var app: Application
    private val activities = ArrayList<Activity>()

    fun init(app: Application) {
        if (this::app.isInitialized) this.app.unregisterActivityLifecycleCallbacks(this)
        activities.clear()
        this.app = app
        app.registerActivityLifecycleCallbacks(this)
    }

    fun getContext(): Context = app

    fun finishAll() {
        ArrayList(activities).forEach { if (!it.isFinishing) it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = AppHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
