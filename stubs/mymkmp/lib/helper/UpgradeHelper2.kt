// Stand-in for mymkmp.lib.helper.UpgradeHelper2: compares versions and copies the apk (a file on this machine).
package mymkmp.lib.helper

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import mymkmp.lib.entity.UpgradeInfo
import java.io.File

class UpgradeHelper2(private val activity: Activity, val upgradeInfo: UpgradeInfo) {

    @Suppress("DEPRECATION")
    fun hasNew(): Boolean {
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        val current = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
        return upgradeInfo.versionCode > current
    }

    /** Copies the apk into the app's files on a background thread; results come on the main thread. */
    fun download(callback: DownloadCallback) {
        val main = Handler(Looper.getMainLooper())
        val url = upgradeInfo.apkUrl.orEmpty()
        val src = File(if (url.startsWith("file:")) Uri.parse(url).path.orEmpty() else url)
        val dest = File(activity.getExternalFilesDir(null) ?: activity.filesDir, "upgrade_${upgradeInfo.versionCode}.apk")
        Thread {
            if (!src.isFile) {
                main.post { callback.onFail("安装包不存在") }
                return@Thread
            }
            try {
                val total = src.length()
                var copied = 0L
                var percent = -1
                src.inputStream().use { input ->
                    dest.outputStream().use { output ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            output.write(buf, 0, n)
                            copied += n
                            val p = (copied * 100 / total).toInt()
                            if (p != percent) {
                                percent = p
                                main.post { callback.onProgress(p) }
                            }
                        }
                    }
                }
                if (percent != 100) main.post { callback.onProgress(100) }
            } catch (e: Exception) {
                main.post { callback.onFail(e.message ?: "下载失败") }
            }
        }.start()
    }

    interface DownloadCallback {
        fun onFail(msg: String)

        fun onProgress(progress: Int)
    }
}
