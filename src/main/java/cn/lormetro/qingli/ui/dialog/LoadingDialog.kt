/*
 * A loading indicator built on loading_dialog with a settable message, made non-cancelable when
 * created. setText returns the dialog, so calls can be chained.
 */
package cn.lormetro.qingli.ui.dialog

import android.app.Activity
import android.widget.TextView
import com.github.widget.dialog.LoadingIndicator
import com.lagk.cleanking.R

class LoadingDialog(activity: Activity) : LoadingIndicator<LoadingDialog>(activity, R.layout.loading_dialog) {
    private val textView: TextView = view.findViewById(R.id.tvText)

    init {
        setCancelable(false)
    }

    fun setText(text: String): LoadingDialog {
        textView.text = text
        return this
    }
}
