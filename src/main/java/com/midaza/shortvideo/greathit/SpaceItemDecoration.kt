/*
 * Adds vertical gaps to a RecyclerView: every item gets spacing below it, and only the item at
 * layout position 0 also gets it above, so the list has equal gaps at the top, between rows and at
 * the bottom.
 */
package com.midaza.shortvideo.greathit

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    var spacing: Int = dpToPx(20f) // 自定义间距，单位为像素

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 为所有item设置底部间距
        outRect.bottom = spacing

        // 为第一个item设置顶部间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing
        }
    }

    fun dpToPx(dp: Float): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Rounds to the nearest pixel using the system display density, e.g. 20dp at density 2.625
        // gives 52.5, plus 0.5 gives 53.
        return (dp * density + 0.5f).toInt()
    }
}
