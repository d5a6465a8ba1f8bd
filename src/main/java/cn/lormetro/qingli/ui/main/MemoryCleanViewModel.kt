/*
 * Runs a cache sweep over installed non-system apps on a background executor and reports progress
 * through LiveData. startClean sets cleaning to true on the caller's thread, then the companion's
 * clearAppCaches posts each app's icon and label, deletes that app's cache folder under the shared
 * external data directory, and finally posts cleaning back to false.
 */
package cn.lormetro.qingli.ui.main

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import base.common.app.util.FileUtils
import base.common.app.util.LogUtils
import cn.lormetro.qingli.MyApplication
import mymkmp.lib.entity.Event
import mymkmp.lib.ui.BaseViewModel
import java.io.File

class MemoryCleanViewModel : BaseViewModel() {

    val cleaning = MutableLiveData<Boolean>()
    val appName = MutableLiveData<CharSequence>()
    val iconEvent = MutableLiveData<Event<Drawable>>()

    fun startClean(context: Context) {
        this.cleaning.value = true
        // The ViewModel itself is passed in so the static helper can post to its LiveData;
        // postValue is used there because the executor thread is not the main thread.
        MyApplication.instance.getExecutor().execute { clearAppCaches(context, this) }
    }

    companion object {
        private fun clearAppCaches(context: Context, model: MemoryCleanViewModel) {
            try {
                val pm = context.packageManager
                // Any exception from here on ends the whole loop, skipping the remaining apps, but
                // cleaning is still reset afterwards.
                val packs = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES)
                //外部存储中各应用数据所在的目录
                var dataDir: File? = null
                val external = context.externalCacheDir
                if (external != null) {
                    // externalCacheDir is this app's own Android/data/<package>/cache, so going up
                    // two levels gives the Android/data folder that holds every app's external
                    // data.
                    dataDir = external.parentFile?.parentFile
                }
                for (pi in packs) {
                    val applicationInfo = pi.applicationInfo
                    //非系统应用
                    if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 && applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 0) {
                        val name = applicationInfo.loadLabel(pm)
                        val icon = applicationInfo.loadIcon(pm)
                        // The icon is wrapped in an Event so an observer can consume each one
                        // once.
                        model.iconEvent.postValue(Event(icon))
                        model.appName.postValue(name)
                        val cacheFile =
                            File(dataDir, "${applicationInfo.packageName}/cache")
                        LogUtils.d("MemoryCleanViewModel", "file = ${cacheFile.absolutePath}")
                        if (cacheFile.exists()) {
                            FileUtils.delete(cacheFile)
                        }
                        // With the 100 ms pause per app, ten user apps keep cleaning true for at
                        // least one second.
                        Thread.sleep(100)
                    }
                }
            } catch (ignored: Exception) {
            }
            // Runs whether the loop finished or was cut short by an exception.
            model.cleaning.postValue(false)
        }
    }
}
