// Stand-in for base.common.app.util.ToastUtils: a short toast on the main thread with the app context.
package base.common.app.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.github.commons.base.AppHolder

object ToastUtils {
    @JvmStatic
    fun show(msg: String) {
        val show = Runnable { Toast.makeText(AppHolder.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
