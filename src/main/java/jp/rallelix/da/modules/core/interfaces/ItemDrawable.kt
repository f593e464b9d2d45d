/*
 * Lets a list item paint itself; LegacyItemDecoration calls onDraw for each visible child.
 */
package jp.rallelix.da.modules.core.interfaces

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface ItemDrawable {
    fun onDraw(c: Canvas, parent: RecyclerView, view: View)
}
