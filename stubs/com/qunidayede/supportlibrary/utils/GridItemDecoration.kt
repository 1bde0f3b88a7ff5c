// Stand-in for the maker's support library, which can't be had.
package com.qunidayede.supportlibrary.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spaces a list's items by [a.d] across and [a.e] down, and fills the gaps with the colour. */
class GridItemDecoration private constructor(private val builder: a) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = builder.color }

    /** The builder: [f] also spaces the left and right edges, [g] the top edge, [h] below the last row. */
    class a(context: Context) {
        var color = 0
        var d = context.resources.displayMetrics.density.toInt()
        var e = d
        var f = false
        var g = false
        var h = false

        fun color(color: Int) = apply { this.color = color }
        fun size(size: Int) = apply { d = size; e = size }
        fun vertical(vertical: Boolean) = apply { f = vertical }
        fun horizontal(horizontal: Boolean) = apply { g = horizontal }
        fun showLastLine(show: Boolean) = apply { h = show }
        fun build() = GridItemDecoration(this)
    }

    fun addTo(view: RecyclerView) = view.addItemDecoration(this)

    override fun getItemOffsets(out: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // A list that is no grid is one row.
        val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: count
        val column = position % span
        val lastRow = position / span == (count - 1) / span
        out.set(
            if (builder.f || column > 0) builder.d else 0, if (builder.g && position < span) builder.e else 0,
            if (builder.f && column == span - 1) builder.d else 0, if (builder.h || !lastRow) builder.e else 0
        )
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val bounds = Rect()
        for (child in parent.children) {
            parent.getDecoratedBoundsWithMargins(child, bounds)
            canvas.save()
            canvas.clipOutRect(child.left, child.top, child.right, child.bottom)
            canvas.drawRect(bounds, paint)
            canvas.restore()
        }
    }
}
