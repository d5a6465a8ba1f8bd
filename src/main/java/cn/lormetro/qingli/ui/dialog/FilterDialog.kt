/*
 * Runs a full-width dialog anchored to the bottom that edits a FilterBean: ascending or descending
 * order, a start and an end date, and a size in MB. The two date fields open a DatePickerDialog at
 * the date stored in filter, and a pick changes only the text on screen. On OK the texts are read
 * back into filter, confirmCallback runs, and then the dialog closes.
 */
package cn.lormetro.qingli.ui.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.common.base.utils.ScreenUtils
import cn.lormetro.qingli.entity.FilterBean
import com.github.widget.dialog.LoadingIndicator
import com.lagk.cleanking.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The views are filled from `filter` in onShow(). `filter` is written only when OK is tapped, so other
 * edits and cancelling leave it unchanged.
 */
class FilterDialog(activity: Activity) : LoadingIndicator<FilterDialog>(activity, R.layout.filter_dialog) {
    private val ascView = view.findViewById<TextView>(R.id.tvAsc)
    private val descView = view.findViewById<TextView>(R.id.tvDesc)
    private val startTimeView = view.findViewById<TextView>(R.id.tvStartTime)
    private val endTimeView = view.findViewById<TextView>(R.id.tvEndTime)
    private val sizeInput = view.findViewById<EditText>(R.id.etSize)

    /**
     * Owned by the dialog; callers preset or read it, and each date picker opens at the time
     * stored here.
     */
    val filter = FilterBean()
    /**
     * Invoked after filter has been updated and before dismiss().
     */
    var confirmCallback:(()->Unit)?=null

    init {
        setSize(
            ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT
        )

        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(
            Gravity.BOTTOM
        )

        // Ascending is the default until onShow() applies filter.desc; each click selects one tab
        // and clears the other.
        ascView.isSelected = true
        ascView.setOnClickListener {
            descView.isSelected = false
            ascView.isSelected = true
        }

        descView.setOnClickListener {
            ascView.isSelected = false
            descView.isSelected = true
        }

        view.findViewById<View>(R.id.tvOk).setOnClickListener {

            // Input is MB and is truncated to whole bytes, e.g. 1.5 gives 1572864. Empty or
            // unreadable input (such as ".") or a non-positive result keeps the previous size.
            if (sizeInput.text?.isNotEmpty() == true) {
                // input is in MB, stored in bytes
                val size = ((sizeInput.text.toString().toFloatOrNull() ?: 0f) * 1024 * 1024).toLong()
                if (size > 0) {
                    filter.size = size
                }
            }
            filter.desc = descView.isSelected
            // The shown text is parsed back to midnight of that day in the default time zone.
            filter.startTime =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(startTimeView.text.toString())?.time ?: 0
            filter.endTime =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(endTimeView.text.toString())?.time ?: 0
            confirmCallback?.invoke()
            dismiss()
        }


        startTimeView.setOnClickListener {
            // Opens at the stored date, not at the last picked text, since picks only reach filter
            // when OK is tapped.
            showDatePicker(filter.startTime) {
                startTimeView.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it)
            }
        }

        endTimeView.setOnClickListener {
            showDatePicker(filter.endTime) {
                endTimeView.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it)
            }
        }
    }

    private fun showDatePicker(time: Long, callback: (Long) -> Unit) {
        val calendar = Calendar.getInstance()
        // Zero means no date is set, so the picker opens at today.
        if (time == 0L) {
            calendar.timeInMillis = System.currentTimeMillis()
        } else {
            calendar.timeInMillis = time
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(
            activity,
            { _, y, m, d ->
                val calendar = Calendar.getInstance()
                // set(y, m, d) keeps the hour, minute and second from getInstance(), so the result
                // carries the current time of day; only the formatted date is kept on screen.
                calendar.set(y, m, d)
                callback(calendar.timeInMillis)
            }, year, month, day
        )
        // Dates after the moment the picker opens can't be chosen.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }

    override fun onShow() {
        //时间
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // A zero time formats as the epoch's date in the default zone, e.g. 1970-01-01 in UTC.
        startTimeView.text = dateFormat.format(filter.startTime)
        endTimeView.text = dateFormat.format(filter.endTime)

        ascView.isSelected = !filter.desc
        descView.isSelected = filter.desc


        var size = ""
        // A size of zero or less leaves the field empty.
        if (filter.size > 0) {
            // Shown in MB with its fraction, so OK saves the same size back: 1572864 bytes shows as "1.5".
            size = (filter.size / 1024f / 1024f).toString().removeSuffix(".0")
        }

        sizeInput.setText(size)
    }
}
