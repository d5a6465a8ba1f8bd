// Stand-in for com.github.widget.textview.RoundTextView: a text view with a rounded solid background.
package com.github.widget.textview

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RoundTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        val bg = background
        if (bg == null || bg is ColorDrawable) {
            background = GradientDrawable().apply {
                setColor((bg as? ColorDrawable)?.color ?: backgroundTintList?.defaultColor ?: 0xFFE0E0E0.toInt())
                cornerRadius = 8 * resources.displayMetrics.density
            }
        }
    }
}
