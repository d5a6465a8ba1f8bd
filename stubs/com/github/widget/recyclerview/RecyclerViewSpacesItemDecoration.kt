// Stand-in for com.github.widget.recyclerview.RecyclerViewSpacesItemDecoration: fixed spaces around each item.
package com.github.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewSpacesItemDecoration(private val spaces: HashMap<String, Int>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(
            spaces["left_decoration"] ?: 0, spaces["top_decoration"] ?: 0,
            spaces["right_decoration"] ?: 0, spaces["bottom_decoration"] ?: 0
        )
    }
}
