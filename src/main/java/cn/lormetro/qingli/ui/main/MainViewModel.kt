/*
 * Holds the home screen's date labels and storage summary as LiveData for data binding. year and
 * date are fixed once when the view model is created, while refreshStorage, called from
 * MainActivity.onResume, recomputes the used percentage and remaining-space text. It writes
 * through value, so it must be called on the main thread.
 */
package cn.lormetro.qingli.ui.main

import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import androidx.lifecycle.MutableLiveData
import base.common.app.util.FileUtils
import lib.common.android.util.StorageUtils
import mymkmp.lib.ui.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MainViewModel : BaseViewModel() {
    val year = MutableLiveData<String>()
    val date = MutableLiveData<String>()
    val storagePercent = MutableLiveData<String>()
    val remainingSpace = MutableLiveData<String>()

    init {
        year.value = Calendar.getInstance().get(Calendar.YEAR).toString()
        // Locale.ENGLISH keeps ASCII digits; March 5 formats as 3/5 with no leading zeros.
        date.value = SimpleDateFormat("M/d", Locale.ENGLISH).format(System.currentTimeMillis())
    }

    fun refreshStorage(context: Context) {
        var totalSize = 0L
        var freeSize = 0L
        var usedSize: Long
        // API 26 and up read the default volume through StorageStatsManager; older versions
        // measure the external storage directory path instead.
        val storageStatsManager = if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        } else null
        try {
            if (storageStatsManager != null) {
                totalSize = storageStatsManager.getTotalBytes(StorageManager.UUID_DEFAULT)
                freeSize = storageStatsManager.getFreeBytes(StorageManager.UUID_DEFAULT)
            } else {
                val storagePath = Environment.getExternalStorageDirectory().absolutePath
                totalSize = StorageUtils.getTotalSize(storagePath)
                freeSize = StorageUtils.getFreeSize(storagePath)
            }
            // For example, 128 GiB total with 32 GiB free gives 96 GiB used.
            usedSize = totalSize - freeSize
        } catch (e: Exception) {
            e.printStackTrace()
            // On failure used is 0 while totalSize keeps whatever was read before the throw, so
            // the percent shows 0 and remaining shows that total, or 0 if nothing was read.
            usedSize = 0
        }

        // A zero total skips the division; otherwise the float ratio is truncated, so 96 GiB used
        // of 128 GiB gives 75.
        val percent = if (totalSize == 0L) "0" else (usedSize * 100f / totalSize).toInt().toString()
        storagePercent.value = "手机空间已使用$percent%"
        // After a successful read, total minus used equals freeSize.
        remainingSpace.value = "剩余 ${FileUtils.formatSize(totalSize - usedSize)}"
    }

}
