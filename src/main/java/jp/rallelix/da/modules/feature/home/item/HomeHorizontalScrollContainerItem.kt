/*
 * Shows one home layout as a nested horizontal list of comic tiles. At construction it wraps at
 * most the first eight comics in HomeHorizontalScrollComicItem instances, each tagged with its
 * 0-based index. These are held in one GroupAdapter owned by this item. Each bind attaches that
 * same adapter to the inner RecyclerView and sets the background colour. createViewHolder makes
 * the inner list non-focusable once, when the view is first built.
 */
package jp.rallelix.da.modules.feature.home.item

import android.graphics.Color
import android.view.View
import app.extensions.stringHashCode
import androidx.core.content.ContextCompat
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeListBinding
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.extensions.updateFocusable
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.comic.MinimumComic
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

data class HomeHorizontalScrollContainerItem(
    private val layout: HomeLayoutContent,
    private val comics: List<MinimumComic>,
    private val layoutPattern: String?,
    private val listener: HomeHorizontalScrollComicItem.ComicListener
) : Item<GroupieViewHolder>("home_horizontal_scroll_container".stringHashCode()) {

    companion object {
        /**
         * Caps the number of tiles. With ten comics, only indices 0 to 7 become tiles.
         */
        const val MAX_DISPLAY_COUNT = 8
    }

    /**
     * The adapter is built once per container instance, so rebinding never recreates the child
     * items. A new container with different comics gets a fresh adapter.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>().apply {
        addAll(
            comics
                .take(MAX_DISPLAY_COUNT)
                .mapIndexed { index, minimumComic ->
                    HomeHorizontalScrollComicItem(
                        layout = layout,
                        comic = minimumComic,
                        comicSequence = index,
                        layoutPattern = layoutPattern,
                        listener = listener
                    )
                }
        )
    }

    override fun getLayout(): Int {
        return R.layout.home_horizontal_scroll_container
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeListBinding.bind(viewHolder.itemView)
        binding.recyclerView.updateAdapter(adapter)
        // This uses the same colour rule as the tiles: parse the layout's string, or use the
        // default resource when it is null.
        binding.root.setBackgroundColor(
            layout.backgroundColor?.let { Color.parseColor(it) }
                ?: ContextCompat.getColor(
                    binding.root.context,
                    CoreR.color.background_default
                )
        )
    }

    /**
     * This runs once per created view rather than on each bind, so the focus setting is not
     * reapplied when the view is rebound.
     */
    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = HomeListBinding.bind(itemView)
        binding.recyclerView.updateFocusable(false)
        return super.createViewHolder(binding.root)
    }
}
