// Stand-in for lib.common.android.util.StorageUtils: total and free bytes of a path (StatFs).
package lib.common.android.util

import android.os.StatFs

object StorageUtils {
    @JvmStatic
    fun getTotalSize(path: String): Long = StatFs(path).totalBytes

    @JvmStatic
    fun getFreeSize(path: String): Long = StatFs(path).availableBytes
}
