/*
 * Binds one recommended comic cell. It sets the summary text, loads the thumbnail with Coil,
 * attaches a click handler and applies a background color. Each bind reports an impression through
 * impRecommendComic, and each tap reports tapRecommendComic with the same five values, including
 * the comic's index in its recommendation list. unbind cancels the image request, so a recycled
 * view is not handed a stale thumbnail.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import androidx.core.content.ContextCompat
import coil.dispose
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ItemHomeRecommendComicBinding as FeatureUiState
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.core.resources.R as ResourcesR

/**
 * The id comes from comic.id alone. Two cells showing the same comic in different rows therefore
 * share an id.
 */
class HomeRecommendComicItem(
    private val layout: HomeLayoutContent.AsyncPersonalizedComic,
    private val comic: ComicShrink,
    private val recommend: HomeComicsRecommend,
    private val comicSequence: Int,
    private val layoutPattern: String?,
    private val listener: RecommendComicListener,
) : Item<GroupieViewHolder>("home_recommend_comic_${comic.id}".stringHashCode()) {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = FeatureUiState.bind(viewHolder.itemView)
        binding.summary.text = comic.summary
        binding.imageView.load(comic.thumbnailImageUrl) {
            placeholder(ResourcesR.drawable.image_placeholder)
            // The same placeholder is shown while loading and when the load fails.
            error(ResourcesR.drawable.image_placeholder)
        }
        binding.root.setOnClickListener {
            listener.tapRecommendComic(layout, comic, recommend, comicSequence, layoutPattern)
        }
        binding.root.setBackgroundColor(
            layout.backgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(binding.root.context, ResourcesR.color.default_background)
        )
        // This runs on every bind. The same comic is reported again each time its cell is rebound,
        // for example after it scrolls away and back.
        listener.impRecommendComic(layout, comic, recommend, comicSequence, layoutPattern)
    }

    override fun getLayout(): Int {
        return R.layout.item_home_recommend_comic
    }

    override fun unbind(holder: GroupieViewHolder) {
        // dispose cancels any request still in flight for this ImageView. It runs before
        // super.unbind so the request is cancelled while the view still belongs to this item.
        FeatureUiState.bind(holder.itemView).imageView.dispose()
        super.unbind(holder)
    }

    interface RecommendComicListener {
        fun tapRecommendComic(
            layout: HomeLayoutContent.AsyncPersonalizedComic,
            comic: ComicShrink,
            recommend: HomeComicsRecommend,
            comicSequence: Int,
            layoutPattern: String?,
        )

        /**
         * comicSequence is the zero-based index supplied by HomeRecommendComicsItem's mapIndexed,
         * so the third comic arrives as 2.
         */
        fun impRecommendComic(
            layout: HomeLayoutContent.AsyncPersonalizedComic,
            comic: ComicShrink,
            recommend: HomeComicsRecommend,
            comicSequence: Int,
            layoutPattern: String?,
        )
    }
}
