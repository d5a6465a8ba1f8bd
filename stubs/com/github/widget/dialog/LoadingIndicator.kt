// Stand-in for com.github.widget.dialog.LoadingIndicator: dialog base over an AppCompatDialog showing `view`.
package com.github.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDialog

open class LoadingIndicator<T>(val activity: Activity, layoutRes: Int) {
    val view: View = LayoutInflater.from(activity).inflate(layoutRes, null)
    private val dialog = AppCompatDialog(activity).apply {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setSize(w: Int, h: Int) {
        dialog.window?.setLayout(w, h)
    }

    fun setAnimation(styleRes: Int) {
        dialog.window?.setWindowAnimations(styleRes)
    }

    fun setGravity(gravity: Int) {
        dialog.window?.setGravity(gravity)
    }

    fun setCancelable(b: Boolean) {
        dialog.setCancelable(b)
    }

    @Suppress("UNCHECKED_CAST")
    open fun show(): T {
        onShow()
        dialog.show()
        return this as T
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun isShowing(): Boolean = dialog.isShowing

    protected open fun onShow() {}
}
