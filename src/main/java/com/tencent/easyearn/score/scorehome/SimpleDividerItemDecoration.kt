/*
 * Reserves a gap after every item except the last in getItemOffsets, then paints a filled
 * rectangle into that gap in onDraw. Both methods skip the same items (no adapter position, or the
 * last position), so each drawn line falls exactly on a reserved gap. Any orientation other than
 * LinearLayoutManager.VERTICAL is handled as horizontal. The line thickness is fixed at
 * construction from the screen density.
 */
package com.tencent.easyearn.score.scorehome

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * A thin light-gray line between the items of a list: below each item for a vertical list
 * (LinearLayoutManager.VERTICAL), to the right of each item for a horizontal one. No line follows
 * the last item.
 */
class SimpleDividerItemDecoration(context: Context, private val orientation: Int) :
    RecyclerView.ItemDecoration() {

    /**
     * Half a density-independent pixel, truncated, never under 1 px: density 1.0 gives 0.5, then
     * 0, raised to 1; density 3.0 gives 1; density 4.0 gives 2.
     */
    private val dividerSize: Int = max(1, (context.resources.displayMetrics.density * 0.5f).toInt())

    private val paint = Paint().apply {
        color = DIVIDER_COLOR
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // NO_POSITION covers a view that is leaving the adapter. With no adapter, count is 0, so
        // every position is at least -1 and no item gets a gap.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // The gap goes at the bottom of a vertical item and at the right of any other.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Same skip rule as getItemOffsets, so no line is painted where no gap was reserved.
            if (position == RecyclerView.NO_POSITION || position >= count - 1) {
                continue
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts at the child's bottom edge, inside the gap reserved below it,
                // and spans the parent's width minus its horizontal padding.
                val top = child.bottom.toFloat()
                c.drawRect(
                    parent.paddingLeft.toFloat(), top,
                    (parent.width - parent.paddingRight).toFloat(), top + dividerSize, paint
                )
            } else {
                val left = child.right.toFloat()
                c.drawRect(
                    left, parent.paddingTop.toFloat(),
                    left + dividerSize, (parent.height - parent.paddingBottom).toFloat(), paint
                )
            }
        }
    }

    companion object {
        /**
         * In Kotlin, 0xFFEEEEEE is a Long literal because it exceeds Int.MAX_VALUE. toInt keeps
         * its low 32 bits, giving the opaque ARGB color int that Paint expects.
         */
        private const val DIVIDER_COLOR = 0xFFEEEEEE.toInt()
    }
}
