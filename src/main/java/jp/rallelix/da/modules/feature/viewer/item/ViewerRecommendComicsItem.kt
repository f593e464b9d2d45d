/*
 * Shows a titled block of recommended comics for an episode purchase result as one Groupie list
 * item. bind sets the block title and passes the comic count and two cell factories to bindItems
 * on the container. Each filled cell loads its thumbnail with Coil and reports taps through the
 * listener with the purchase result, the tapped comic and the recommendation type.
 */
package jp.rallelix.da.modules.feature.viewer.item

import android.view.LayoutInflater
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.viewer.ViewerDrawables
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListener
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import viewerbinding.ViewerRecommendComicsBinding
import viewerbinding.ViewerRecommendComicsItemBinding
import itemids.StableIds

/**
 * The stable id is built from the recommendation title alone, so two items whose titles match get
 * the same id.
 */
data class ViewerRecommendComicsItem(
    private val buyResult: EpisodeBuyResult,
    private val listeners: ViewerListener
) : Item<GroupieViewHolder>(
    StableIds.id("viewer_recommend_comics_${buyResult.recommendComics.title}")
) {
    override fun getLayout(): Int = ViewerLayouts.viewerRecommendComics

    // Inflates a single recommended comic cell for the recommend layout.
    private fun ViewerRecommendComicsBinding.inflate() = ViewerRecommendComicsItemBinding.inflate(
        LayoutInflater.from(root.context),
        viewerRecommendComicsLayout,
        false
    )

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val recommendComics = buyResult.recommendComics
        with(ViewerRecommendComicsBinding.bind(viewHolder.itemView)) {
            titleTextView.text = recommendComics.title
            // The first factory returns a cell with nothing bound. The second fills the cell for a
            // given index into comics.
            viewerRecommendComicsLayout.bindItems(
                recommendComics.comics.size,
                2,
                { inflate().root },
                { index ->
                    val comic = recommendComics.comics[index]

                    inflate().apply {
                        root.setOnClickListener {
                            listeners.tapRecommendComic(buyResult, comic, recommendComics.type)
                        }
                        // The same drawable is shown while the thumbnail loads and if it fails.
                        imageView.load(comic.thumbnailImageUrl) {
                            placeholder(ViewerDrawables.placeholderComic)
                            error(ViewerDrawables.placeholderComic)
                        }
                        titleTextView.text = comic.title
                        subTextView.text = comic.summary
                    }.root
                }
            )
        }
    }
}
