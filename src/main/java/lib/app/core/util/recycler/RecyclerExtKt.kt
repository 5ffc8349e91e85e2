/*
 * Extension helpers for RecyclerView. setupLinear installs a non-reversed LinearLayoutManager, and
 * addDivider adds one decoration that both reserves and paints a strip of the given height below
 * each qualifying row.
 */
package lib.app.core.util.recycler

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A vertical (or horizontal) list layout. */
fun RecyclerView.setupLinear(orientation: Int = RecyclerView.VERTICAL) {
    layoutManager = LinearLayoutManager(context, orientation, false)
}

/** A thin line under each row; under the last one too when includeLast. */
fun RecyclerView.addDivider(includeLast: Boolean = false, color: Int = Color.parseColor("#FFEEEEEE"), height: Int = 1) {
    val paint = Paint().apply { this.color = color }
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        private fun drawn(view: View, parent: RecyclerView): Boolean {
            val position = parent.getChildAdapterPosition(view)
            // A row qualifies if it is bound to an adapter position and is not the last, unless
            // includeLast is set. With 5 items, positions 0 to 3 get lines; with no adapter the
            // count reads 0, so no row does.
            return position != RecyclerView.NO_POSITION && (includeLast || position < (parent.adapter?.itemCount ?: 0) - 1)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Reserving the space below the row keeps the line drawn in onDraw from overlapping
            // the next row.
            outRect.set(0, 0, 0, if (drawn(view, parent)) height else 0)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (drawn(child, parent)) {
                    // Spans the list's width inside its horizontal padding, from the row's bottom
                    // edge down by height pixels.
                    c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), (child.bottom + height).toFloat(), paint)
                }
            }
        }
    })
}
