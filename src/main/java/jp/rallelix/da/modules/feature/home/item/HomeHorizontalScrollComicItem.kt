/*
 * Renders one comic as a tile in a horizontal home row and reports taps and impressions to a
 * ComicListener. bind fills the two text views, starts an asynchronous Coil load of the comic's
 * small image and installs the click handler. It also sets the background from the layout and
 * reports an impression. unbind cancels the image load. The layout, comic, position and pattern
 * given at construction are passed unchanged to every callback.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import app.extensions.stringHashCode
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeRoundedTileBinding
import androidx.core.content.ContextCompat
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The id comes from a string that joins the layout id and the comic id, so the same comic in two
 * layouts gets different strings. As a data class, the item's equality also compares the listener.
 */
data class HomeHorizontalScrollComicItem(
    private val layout: HomeLayoutContent,
    private val comic: MinimumComic,
    private val comicSequence: Int,
    private val layoutPattern: String?,
    private val listener: ComicListener
) : Item<GroupieViewHolder>(
    "home_horizontal_scroll_comic_cell_${layout.layoutId}_${comic.id}".stringHashCode()
) {

    interface ComicListener {
        fun tapHorizontalScrollComic(layout: HomeLayoutContent, comic: MinimumComic, comicSequence: Int, layoutPattern: String?)
        fun impressionHorizontalScrollComic(layout: HomeLayoutContent, comic: MinimumComic, comicSequence: Int, layoutPattern: String?)
    }

    override fun getLayout(): Int {
        return R.layout.home_horizontal_scroll_comic_cell
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeRoundedTileBinding.bind(viewHolder.itemView)
        binding.subtitle.text = comic.title
        binding.title.text = comic.summary
        val image = binding.image
        val imageLoader = Coil.imageLoader(image.context)
        val request = ImageRequest.Builder(image.context)
            .data(comic.smallImage.url)
            .target(image)
            .placeholder(CoreR.drawable.comic_placeholder)
            .error(CoreR.drawable.comic_placeholder)
            .build()
        // The load runs asynchronously. The placeholder shows until it finishes and is shown again
        // if it fails.
        imageLoader.enqueue(request)
        binding.root.setOnClickListener {
            listener.tapHorizontalScrollComic(layout, comic, comicSequence, layoutPattern)
        }
        // A non-null backgroundColor goes through Color.parseColor, which throws
        // IllegalArgumentException on an unparseable string. A null value falls back to the
        // default colour resource.
        binding.root.setBackgroundColor(
            layout.backgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(
                    binding.root.context,
                    CoreR.color.background_default
                )
        )
        // This call runs on every bind, so a tile that scrolls away and is bound again reports
        // another impression.
        listener.impressionHorizontalScrollComic(layout, comic, comicSequence, layoutPattern)
    }

    /**
     * Disposing cancels any in-flight request for this ImageView, so a recycled view never
     * receives the previous comic's image.
     */
    override fun unbind(holder: GroupieViewHolder) {
        val image = HomeRoundedTileBinding.bind(holder.itemView).image
        CoilUtils.dispose(image)
        super.unbind(holder)
    }
}
