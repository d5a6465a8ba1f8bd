// Stand-in for lib.common.android.helper.PermissionsRequester: runtime permission requests; the callback gets the denied ones.
package lib.common.android.helper

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionsRequester(private val activity: Activity) {
    private var callback: ((List<String>) -> Unit)? = null
    private var pending: List<String> = emptyList()

    fun setCallback(cb: (List<String>) -> Unit) {
        callback = cb
    }

    fun hasPermissions(list: List<String>): Boolean = denied(list).isEmpty()

    fun requestPermissions(list: List<String>) {
        pending = ArrayList(list)
        val denied = denied(list)
        if (denied.isEmpty()) callback?.invoke(denied)
        else ActivityCompat.requestPermissions(activity, denied.toTypedArray(), REQUEST_CODE)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        if (permissions.isEmpty()) callback?.invoke(denied(pending))
        else callback?.invoke(permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED })
    }

    fun onActivityResult(requestCode: Int) {
        if (requestCode == REQUEST_CODE) callback?.invoke(denied(pending))
    }

    private fun denied(list: List<String>) =
        list.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }

    companion object {
        private const val REQUEST_CODE = 7301
    }
}
