// Stand-in for base.common.app.util.FileUtils: size text, recursive delete, uri/path helpers.
package base.common.app.util

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.Locale

object FileUtils {
    @JvmStatic
    fun formatSize(size: Long): String {
        if (size < 1024) return "${size}B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var v = size / 1024.0
        var i = 0
        while (v >= 1024 && i < units.size - 1) {
            v /= 1024
            i++
        }
        return String.format(Locale.US, "%.2f%s", v, units[i])
    }

    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()

    @JvmStatic
    fun getRealPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        null, "file" -> uri.path
        "content" -> context.contentResolver.query(uri, arrayOf("_data"), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow("_data")) else null
        }
        else -> null
    }

    @JvmStatic
    fun getFileName(path: String?): String? = path?.substringAfterLast('/')

    @JvmStatic
    fun getUri(file: File, context: Context): Uri = Uri.fromFile(file)
}
