/*
 * Shows a horoscope result as one Groupie list row. bind starts an asynchronous Coil load of a
 * fixed drawable into the row's image and copies four text fields from the result. unbind cancels
 * that load before the view holder is reused.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils

import jp.rallelix.da.modules.core.extensions.itemId
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2021Result

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Data-class equality follows the wrapped result, while the id passed to Item comes from a fixed
 * key rather than from the result.
 */
data class HoroscopePalcy2021ResultItem(
    private val result: HoroscopePalcy2021Result
) : Item<GroupieViewHolder>(itemId("horoscope_palcy2021_result")) {

    override fun getLayout(): Int = R.layout.item_horoscope_palcy2021_result

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val image = viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
        // The image is the same bundled drawable for every result, and enqueue returns before it
        // is loaded.
        Coil.imageLoader(image.context).enqueue(
            ImageRequest.Builder(image.context)
                .data(R.drawable.horoscope_palcy2021_result)
                .target(image)
                .build()
        )
        viewHolder.itemView.findViewById<TextView>(R.id.title).text = result.title
        viewHolder.itemView.findViewById<TextView>(R.id.message).text = result.message
        viewHolder.itemView.findViewById<TextView>(R.id.fortuneWordTitle).text = result.fortuneWordTitle
        viewHolder.itemView.findViewById<TextView>(R.id.fortuneWordMessage).text = result.fortuneWordMessage
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        val image = viewHolder.itemView.findViewById<ImageView>(R.id.imageView)
        // Clearing cancels a pending request so a late image does not appear in a recycled row.
        CoilUtils.clear(image)
        super.unbind(viewHolder)
    }
}
