// Stand-in for com.github.widget.listview.ItemHolder: makes one row view and binds items to it.
package com.github.widget.listview

import android.view.View

interface ItemHolder<T> {
    fun createView(): View

    fun bind(item: T, index: Int)
}
