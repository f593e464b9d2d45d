/*
 * Supplies the list row holding the "show all" button and forwards taps to ShowAllButtonListener.
 * getItemOffsets pushes the row down by the divider height, and onDraw paints a strip of the
 * divider color into exactly that gap across the parent's width, so both must read the same
 * sizeDivider. The stable id is built from a fixed string, so all instances share it.
 */
package jp.rallelix.da.modules.feature.follow.item

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import android.content.Context
import app.extensions.lazyInstanceHolder
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.interfaces.ItemDrawable as ClickableItem
import jp.rallelix.da.modules.core.interfaces.GridItemOffsets as EdgeAware
import jp.rallelix.da.modules.feature.follow.FollowColors
import jp.rallelix.da.modules.feature.follow.FollowDimens
import jp.rallelix.da.modules.feature.follow.FollowLayouts
import jp.rallelix.da.modules.feature.follow.databinding.FollowComicShowAllButtonBinding

/**
 * 「すべて見る」ボタンに対するアイテム
 */
data class FollowComicShowAllButtonItem(private val listener: ShowAllButtonListener) : Item<GroupieViewHolder>(stableId("follow_comic_show_all_button")), EdgeAware, ClickableItem {
    /**
     * Divider height in whole pixels, read through lazyInstanceHolder with the view's context;
     * getItemOffsets and onDraw both use it so the reserved gap and the painted strip match.
     */
    private val sizeDivider by lazyInstanceHolder { it: Context ->
        it.resources.getDimensionPixelOffset(FollowDimens.dividerHeight)
    }

    private val colorDivider by lazyInstanceHolder { it: Context ->
        ContextCompat.getColor(it, FollowColors.divider)
    }

    /**
     * Only the click is wired here; the button's look comes from the layout.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) = with(FollowComicShowAllButtonBinding.bind(viewHolder.itemView)) {
        showAllButton.setOnClickListener {
            listener.tapShowAllButton()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView) {
        val context = view.context
        outRect.set(0, sizeDivider.get(context), 0, 0)
    }

    override fun getLayout(): Int = FollowLayouts.comicShowAllButton

    /**
     * 「すべて見る」ボタンの上に区切り線を描画する
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, view: View) {
        val context = view.context
        val sizeDivider = sizeDivider.get(context)
        val colorDivider = colorDivider.get(context)

        // Runs from view.top minus the divider height up to view.top, the gap reserved in
        // getItemOffsets; e.g. a height of 2 with view.top 100 covers y 98 up to 100.
        val rect = Rect(parent.left, view.top - sizeDivider, parent.right, view.top)
        Paint().run {
            color = colorDivider
            canvas.drawRect(rect, this)
        }
    }

    interface ShowAllButtonListener {
        /**
         * 「すべて見る」ボタンをタップしたとき
         */
        fun tapShowAllButton()
    }
}
