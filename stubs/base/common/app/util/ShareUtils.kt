// Stand-in for base.common.app.util.ShareUtils: shares text through the system chooser.
package base.common.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent

object ShareUtils {
    @JvmStatic
    fun shareText(context: Context, title: String, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val chooser = Intent.createChooser(send, title)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
