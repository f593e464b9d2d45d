/*
 * Shows a recommendation's comics as a horizontal list nested inside one home row. The constructor
 * builds a child GroupAdapter once, with one HomeRecommendComicItem per comic, and each bind
 * reuses it. unbind saves the first visible position and its pixel offset, and bind scrolls back
 * to them. This lets the row keep its horizontal scroll when the outer list recycles it.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.RecommendComicsBinding
import app.extensions.stringHashCode
import java.util.concurrent.atomic.AtomicInteger
import jp.rallelix.da.modules.core.extensions.firstVisiblePosition
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeComicsRecommend
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import jp.rallelix.da.modules.core.resources.R as ResourcesR

/**
 * 横並びで表示するレコメンド詳細リスト
 *
 * @param layout レイアウト情報
 * @param recommend レコメンド詳細
 * @param layoutPattern レイアウトスタイル
 */
class HomeRecommendComicsItem(
    private val layout: HomeLayoutContent.AsyncPersonalizedComic,
    private val recommend: HomeComicsRecommend,
    private val layoutPattern: String?,
    private val listener: HomeRecommendComicItem.RecommendComicListener,
) : Item<GroupieViewHolder>("home_recommend_comics_${layout.layoutId}".stringHashCode()) {
    /**
     * Both values start at 0, so the first bind shows the start of the list.
     */
    private val lastPosition = AtomicInteger(0)
    private val lastOffset = AtomicInteger(0)
    /**
     * The adapter is filled eagerly, so the comic list is fixed for this item's life. An empty
     * comics list gives an empty adapter.
     */
    private val itemAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>().apply {
        addAll(
            recommend.comics.mapIndexed { comicSequence, comic ->
                HomeRecommendComicItem(layout, comic, recommend, comicSequence, layoutPattern, listener)
            }
        )
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = RecommendComicsBinding.bind(viewHolder.itemView)
        binding.recyclerView.updateAdapter(itemAdapter)
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(lastPosition.get(), lastOffset.get())
        binding.root.setBackgroundColor(
            layout.backgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(binding.root.context, ResourcesR.color.default_background)
        )
    }

    override fun getLayout(): Int {
        return R.layout.item_home_recommend_comics
    }

    override fun unbind(viewHolder: GroupieViewHolder) {
        // 再バインド時に復元するため横スクロール位置を保存する
        with(RecommendComicsBinding.bind(viewHolder.itemView)) {
            lastPosition.set(recyclerView.firstVisiblePosition())
            // The offset is the first attached child's left edge minus paddingLeft, which is
            // negative when that child is partly scrolled off. For example, left 8 with padding 16
            // stores -8. With no child attached, 0 is stored.
            lastOffset.set(recyclerView.getChildAt(0)?.let { it.left - recyclerView.paddingLeft } ?: 0)
        }
        super.unbind(viewHolder)
    }
}
