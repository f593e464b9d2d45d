/*
 * Renders one comic of a newcomer feature as a list row and reports taps and impressions to a
 * listener. Each report carries the feature model and the comic's position, so the host can both
 * track the event and navigate.
 */
package jp.rallelix.da.modules.feature.feature.newcomer

import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.formatCount
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.feature.R
import jp.rallelix.da.modules.feature.feature.databinding.ItemNewcomerFeatureComicBinding
import jp.rallelix.da.modules.model.palcy.ComicShrink

/**
 * The item id is derived from the comic id, so the adapter can match the same comic to the same
 * row across updates. Data-class equality over all four properties decides whether that row's
 * content has changed.
 */
data class NewcomerFeatureComicItem(
    private val model: NewcomerFeatureModel,
    private val comic: ComicShrink,
    private val sequence: Int,
    private val listener: NewcomerFeatureComicListener
) : Item<GroupieViewHolder>("newcomer_feature_comic_${comic.id}".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ItemNewcomerFeatureComicBinding.bind(viewHolder.itemView)
        // Both the in-progress image and a failed load show the same placeholder drawable.
        binding.imageView.load(comic.thumbnailImageUrl) {
            placeholder(CoreR.drawable.placeholder)
            error(CoreR.drawable.placeholder)
        }
        binding.title.text = comic.title
        binding.summary.text = comic.summary
        binding.ticketCount.text = comic.ticketEpisodeCount.formatCount()
        binding.likeCount.text = comic.totalLike.formatCount()

        binding.root.setOnClickListener {
            listener.tapComic(comic, model, sequence)
        }
        // Fires every time the row is bound, so a row that is rebound or scrolled back into view
        // reports another impression.
        listener.impressionComic(comic, model, sequence)
    }

    override fun getLayout() = R.layout.item_newcomer_feature_comic

    interface NewcomerFeatureComicListener {
        fun tapComic(comic: ComicShrink, model: NewcomerFeatureModel, sequence: Int)

        fun impressionComic(comic: ComicShrink, model: NewcomerFeatureModel, sequence: Int)
    }
}
