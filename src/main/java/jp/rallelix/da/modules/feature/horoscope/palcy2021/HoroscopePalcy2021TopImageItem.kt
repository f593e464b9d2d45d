/*
 * Shows one fixed top image in the horoscope list, loaded with Coil from a raw resource. The load
 * is cancelled when the row is unbound, so a recycled view does not receive this image late.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.widget.ImageView
import coil.dispose
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.itemIdOf
import jp.rallelix.da.modules.feature.horoscope.R

class HoroscopePalcy2021TopImageItem : Item<GroupieViewHolder>(itemIdOf("horoscope_palcy2021_top_image")) {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
            .load(R.raw.horoscope_palcy2021_top)
    }

    /**
     * Disposing the request stops an in-flight load from landing in a view that has been reused
     * for another row.
     */
    override fun unbind(viewHolder: GroupieViewHolder) {
        viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
            .dispose()
        super.unbind(viewHolder)
    }

    override fun getLayout() = R.layout.item_horoscope_palcy2021_top_image
}
