/*
 * Renders one recommended comic as a list row. bind loads the thumbnail through Coil, sets the
 * title and summary, and sends taps on the image and on the read button to the same
 * ComicClickListener. unbind passes the image view to coil.util.f_2.a and clears both click
 * listeners, so a recycled row keeps no handler from the comic it showed before.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import coil.Coil
import coil.request.ImageRequest

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import resources.AppDrawables
import jp.rallelix.da.modules.core.extensions.groupId
import jp.rallelix.da.modules.feature.horoscope.HoroscopeLayouts
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.model.palcy.ComicShrink

/**
 * The Item id is built from the comic's id. Rows for different comic ids therefore get different
 * ids, while two items for the same comic id share one.
 */
internal data class HoroscopePalcy2021ResultComicItem(
    private val comicShrink: ComicShrink,
    private val listener: ComicClickListener
) : Item<GroupieViewHolder>("horoscope_palcy2021_result_comic_${comicShrink.id}".groupId()) {

    override fun getLayout(): Int = HoroscopeLayouts.item_horoscope_palcy2021_result_comic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<ImageView>(R.id.comicImageView).let { target ->
            val coil = Coil.imageLoader(target.context)
            val request = ImageRequest.Builder(target.context)
                .data(comicShrink.thumbnailImageUrl)
                .target(target)
                .placeholder(AppDrawables.placeholder_comic)
                .error(AppDrawables.placeholder_comic)
                .build()
            coil.enqueue(request)
            // The image and the button both report the comicShrink captured at bind time, so one
            // handler serves the whole row.
            target.setOnClickListener { listener.onComicClick(comicShrink) }
        }

        viewHolder.itemView.findViewById<TextView>(R.id.titleTextView).text =
            comicShrink.title

        viewHolder.itemView.findViewById<TextView>(R.id.summaryTextView).text =
            comicShrink.summary

        viewHolder.itemView.findViewById<Button>(R.id.readButton).setOnClickListener {
            listener.onComicClick(comicShrink)
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        coil.util.f_2.a(viewHolder.itemView.findViewById<ImageView>(R.id.comicImageView))
        // Setting the listeners to null drops the lambdas that hold this comicShrink and the
        // listener, so a recycled view cannot report the old comic.
        viewHolder.itemView.findViewById<ImageView>(R.id.comicImageView).setOnClickListener(null)
        viewHolder.itemView.findViewById<Button>(R.id.readButton).setOnClickListener(null)
        super.unbind(viewHolder)
    }

    /**
     * The hosting fragment implements this. It receives the comic that was bound when its image or
     * read button was tapped.
     */
    interface ComicClickListener {
        fun onComicClick(comicShrink: ComicShrink)
    }
}
