/*
 * Shows the monthly horoscope row, with a fixed image and a button that passes its comic to the
 * listener, here the top fragment. Unbinding cancels the image load and clears the click handler.
 * As a data class, its equality covers both the comic and the listener.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.widget.Button
import android.widget.ImageView
import coil.dispose
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.itemIdOf
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.model.palcy.ComicShrink

data class HoroscopePalcy2021TopMonthlyItem(
    private val monthlyComic: ComicShrink,
    private val listener: Listener
) : Item<GroupieViewHolder>(itemIdOf("horoscope_palcy2021_top_monthly")) {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
            .load(R.raw.horoscope_palcy2021_monthly)
        viewHolder.itemView.findViewById<Button>(R.id.button)
            .setOnClickListener { listener.tapMonthlyComic(monthlyComic) }
    }

    /**
     * Clearing the click handler keeps a recycled button from reporting this item's comic to the
     * listener.
     */
    override fun unbind(viewHolder: GroupieViewHolder) {
        viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
            .dispose()
        viewHolder.itemView.findViewById<Button>(R.id.button)
            .setOnClickListener(null)
        super.unbind(viewHolder)
    }

    override fun getLayout() = R.layout.item_horoscope_palcy2021_top_monthly

    /**
     * Implemented by the screen hosting the list, which decides how to open the comic.
     */
    interface Listener {
        fun tapMonthlyComic(comicShrink: ComicShrink)
    }
}
