/*
 * Adapts LoadingDialog to ILoadingDialog, forwarding show() and dismiss() to the one dialog each
 * wrapper creates.
 */
package cn.lormetro.qingli.ui.dialog

import android.app.Activity
import com.github.router.ad.ILoadingDialog

class LoadingDialogWrapper(activity: Activity) : ILoadingDialog {
    private val dialog = LoadingDialog(activity)
    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }

}
