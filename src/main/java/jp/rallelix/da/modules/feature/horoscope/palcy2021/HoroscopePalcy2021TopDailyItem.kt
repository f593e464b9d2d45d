/*
 * Defines a Groupie list row that shows the daily horoscope image and a button that hands the
 * row's detail to a listener. bind starts the image load and wires the button. unbind cancels the
 * load and clears the click listener, so a recycled view keeps neither.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.widget.Button
import android.widget.ImageView
import coil.dispose
import coil.imageLoader
import coil.request.ImageRequest
import com.xwray.groupie.Item
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.idOf
import jp.rallelix.da.modules.feature.horoscope.HoroscopeDrawableIds
import jp.rallelix.da.modules.feature.horoscope.HoroscopeLayouts
import jp.rallelix.da.modules.feature.horoscope.HoroscopeViewIds
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2021Detail

/**
 * The id comes from a fixed string, so every instance shares the same id.
 */
data class HoroscopePalcy2021TopDailyItem(
    private val detail: HoroscopePalcy2021Detail,
    private val listener: Listener,
) : Item<GroupieViewHolder>(idOf("horoscope_palcy2021_top_daily")) {
    interface Listener {
        fun tapDailyHoroscope(detail: HoroscopePalcy2021Detail)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<ImageView>(HoroscopeViewIds.imageView).let { imageView ->
            val loader = imageView.context.imageLoader
            loader.enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(HoroscopeDrawableIds.dailyHoroscope)
                    .target(imageView)
                    .build()
            )
        }
        // The lambda captures this item's detail, so a click reports the detail of the item last
        // bound to this view.
        viewHolder.itemView.findViewById<Button>(HoroscopeViewIds.button).setOnClickListener {
            listener.tapDailyHoroscope(detail)
        }
    }

    override fun getLayout() = HoroscopeLayouts.itemHoroscopePalcy2021TopDaily

    override fun unbind(viewHolder: GroupieViewHolder) {
        viewHolder.itemView.findViewById<ImageView>(HoroscopeViewIds.imageView).dispose()
        viewHolder.itemView.findViewById<Button>(HoroscopeViewIds.button).setOnClickListener(null)
        super.unbind(viewHolder)
    }
}
