/*
 * A Groupie row for one advertised comic. On bind it loads the ad image with Coil, shows the comic
 * title and summary, and reports taps and impressions to AdvertisedComicListener. The item id is a
 * hash of a string built from the advertised comic's id, so rows for the same ad keep the same
 * identity.
 */
package jp.rallelix.da.modules.feature.home.advertised

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.ImageTextsBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised

data class HomeAdvertisedComicItem(
    private val advertisedComic: ComicAdvertised,
    private val comicSequence: Int,
    private val listener: AdvertisedComicListener
) : Item<GroupieViewHolder>("home_advertised_comic_${advertisedComic.id}".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ImageTextsBinding.bind(viewHolder.itemView)
        binding.root.setOnClickListener {
            // comicSequence is the index the creator gave this row, passed back unchanged so the
            // listener knows which slot was tapped.
            listener.tapAdvertisedComic(advertisedComic, comicSequence)
        }
        binding.imageView.load(advertisedComic.adImage.url) {
            placeholder(R.drawable.placeholder)
            error(ColorDrawable(Color.WHITE))
        }
        binding.subtitle.text = advertisedComic.comic.title
        binding.title.text = advertisedComic.comic.summary
        // An impression is reported on every bind, so a row that is bound again after scrolling
        // reports again.
        listener.impressionAdvertisedComic(this.advertisedComic)
    }

    override fun getLayout(): Int = R.layout.image_texts

    interface AdvertisedComicListener {
        fun tapAdvertisedComic(advertisedComic: ComicAdvertised, comicSequence: Int)
        fun impressionAdvertisedComic(advertisedComic: ComicAdvertised)
    }
}
