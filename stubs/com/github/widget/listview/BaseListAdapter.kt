// Stand-in for com.github.widget.listview.BaseListAdapter: a list adapter whose rows are made by ItemHolders.
package com.github.widget.listview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

abstract class BaseListAdapter<T>(protected val context: Context) : BaseAdapter() {
    private val items = ArrayList<T>()

    abstract fun createItemHolder(position: Int): ItemHolder<T>

    fun refresh(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int) = position.toLong()

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: createItemHolder(position).let { h -> h.createView().also { it.tag = h } }
        (view.tag as ItemHolder<T>).bind(items[position], position)
        return view
    }
}
