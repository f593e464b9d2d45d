/*
 * Renders a titled block of follow-up comics taken from an episode purchase result, filling the
 * inner layout with one inflated child view per comic. Each child shows that comic's thumbnail,
 * title and message. Tapping a child reports both the purchase result and that comic to the viewer
 * listener.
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
import kf.ViewerFollowComicItemBinding
import kf.ViewerFollowComicsBinding
import oc.StableIds

/**
 * The id depends only on the follow-comics title, so results whose titles match get the same id.
 */
data class ViewerFollowComicsItem(
    private val buyResult: EpisodeBuyResult,
    private val listeners: ViewerListener
) : Item<GroupieViewHolder>(StableIds.id("viewer_follow_comics_${buyResult.followComics.title}")) {
    override fun getLayout(): Int = ViewerLayouts.viewerFollowComics

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val followComics = buyResult.followComics
        val binding = ViewerFollowComicsBinding.bind(viewHolder.itemView)
        binding.titleTextView.text = followComics.title
        // Both callbacks inflate a fresh child through createView; the second one fills in comic i
        // of followComics.comics and wires its tap.
        binding.viewerFollowComicsLayout.setupItems(
            followComics.comics.size,
            2,
            { binding.createView().root },
            { i ->
                val read = followComics.comics[i]
                val child = binding.createView().apply {
                    root.setOnClickListener { listeners.tapFollowComic(buyResult, read.comic) }
                    imageView.load(read.comic.thumbnailImageUrl) {
                        placeholder(ViewerDrawables.placeholderComic)
                        error(ViewerDrawables.placeholderComic)
                    }
                    titleTextView.text = read.comic.title
                    subTextView.text = read.message
                }
                child.root
            }
        )
    }

    /**
     * Inflates with the inner layout as parent but attachToRoot false, so layout params come from
     * that parent while adding the view is left to setupItems.
     */
    private fun ViewerFollowComicsBinding.createView(): ViewerFollowComicItemBinding {
        return ViewerFollowComicItemBinding.inflate(
            LayoutInflater.from(root.context),
            viewerFollowComicsLayout,
            false
        )
    }
}
