/*
 * Builds a message dialog by chaining setters on the returned instance and then calling show().
 * The title, both buttons and their row start hidden, and each setter reveals its own part. A
 * button setter stores that button's listener and recomputes the gap between the buttons, which
 * applies only when both are visible.
 */
package cn.lormetro.qingli.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.common.base.utils.ScreenUtils
import com.github.widget.dialog.LoadingIndicator
import com.lagk.cleanking.R

class MessageDialog(activity: Activity) : LoadingIndicator<MessageDialog>(activity, R.layout.my_alert_dialog) {
    private val positiveButton: TextView = view.findViewById(R.id.tvPositive)
    private val negativeButton: TextView = view.findViewById(R.id.tvNegative)
    private val titleView: TextView = view.findViewById(R.id.tvTitle)
    private val contentView: TextView = view.findViewById(R.id.tvContent)
    private val actionLayout: LinearLayout = view.findViewById(R.id.layoutAction)

    /**
     * Each is replaced, not added to, when its setter is called again.
     */
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    init {
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        actionLayout.visibility = View.GONE
        titleView.visibility = View.GONE


        // Width is ScreenUtils.getScreenWidth() scaled by 0.8 and truncated to Int.
        setSize((ScreenUtils.getScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Both buttons share this listener. The caller's listener runs first, then dismiss() runs for
        // either button even when no listener was given, as with the null negative listener used
        // for deletion.
        val listener =
            View.OnClickListener { v ->
                if (negativeButton === v) {
                    negativeListener?.onClick(v)
                } else if (positiveButton === v) {
                    positiveListener?.onClick(v)
                }
                dismiss()
            }

        negativeButton.setOnClickListener(listener)
        positiveButton.setOnClickListener(listener)
    }

    /**
     * Gives the negative button a 37dp start margin only when both buttons are visible, and none
     * otherwise.
     */
    private fun updateActionMargin() {
        //更新目标按钮的间距
        val params = negativeButton.layoutParams as LinearLayout.LayoutParams
        if (positiveButton.visibility == View.VISIBLE &&
            negativeButton.visibility == View.VISIBLE) {
            params.marginStart = ScreenUtils.dp2px(37f)
        } else {
            params.marginStart = 0
        }
    }


    fun setTitleText(text: CharSequence?): MessageDialog {
        titleView.text = text
        // Null or empty text hides the title again.
        titleView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        return this
    }

    /**
     * The content view is never hidden by this class, even for empty text.
     */
    fun setContent(text: CharSequence?): MessageDialog {
        contentView.text = text
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): MessageDialog {
        positiveButton.text = text
        positiveListener = listener
        positiveButton.visibility = View.VISIBLE
        actionLayout.visibility = View.VISIBLE
        // Called after the visibility change so the check sees it; each call re-evaluates both
        // buttons, so the order of the two setters doesn't matter.
        updateActionMargin()
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): MessageDialog {
        negativeButton.text = text
        negativeListener = listener
        negativeButton.visibility = View.VISIBLE
        actionLayout.visibility = View.VISIBLE
        // Same margin refresh as the positive setter, run after this button becomes visible.
        updateActionMargin()
        return this
    }
}
