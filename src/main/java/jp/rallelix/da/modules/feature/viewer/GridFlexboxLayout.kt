/*
 * Lays children out in a fixed-column grid on top of FlexboxLayout.
 */
package jp.rallelix.da.modules.feature.viewer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.FlexboxLayout

class GridFlexboxLayout(context: Context, attrs: AttributeSet) : FlexboxLayout(context, attrs) {
    /**
     * Each child takes 1/columns of the width without growing, and each index that is a multiple
     * of columns starts a new line.
     */
    private fun applyGridParams(child: View, i: Int, columns: Int) {
        val lp = child.layoutParams as LayoutParams
        lp.flexBasisPercent = 1f / columns
        lp.flexGrow = 0f
        lp.isWrapBefore = i % columns == 0
    }

    // Fills the last row with dummy views so that every row has [columns] children.
    fun populate(count: Int, columns: Int, dummy: () -> View, view: (i: Int) -> View) {
        removeAllViews()

        var childCount = count
        // For example, count 7 with 3 columns gives 7 % 3 = 1, so 2 are added and indices 7 and 8
        // become dummies.
        if (childCount % columns != 0) {
            childCount += columns - childCount % columns
        }

        for (i in 0 until childCount) {
            val child = if (i > count - 1) dummy() else view(i)
            applyGridParams(child, i, columns)
            addView(child)
        }
    }
}
