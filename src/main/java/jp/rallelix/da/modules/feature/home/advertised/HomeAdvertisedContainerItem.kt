/*
 * A Groupie row that shows a titled list of advertised comics. It builds a nested GroupieAdapter
 * of HomeAdvertisedComicItem children and acts as their listener. It passes each child tap or
 * impression up to AdvertisedContainerListener and adds the section layout and layoutPattern. The
 * outer id is a hash of a fixed string, so two such containers in one list share the same id.
 */
package jp.rallelix.da.modules.feature.home.advertised

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.RecyclerTextBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.extensions.updateFocusable
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.comic.ComicAdvertised
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

data class HomeAdvertisedContainerItem(
    private val layout: HomeLayoutContent.AdvertisedComicContent,
    private val layoutPattern: String?,
    private val listener: AdvertisedContainerListener
) :
    Item<GroupieViewHolder>("home_advertised_container".stringHashCode()),
    DecorationDividerHome,
    HomeAdvertisedComicItem.AdvertisedComicListener {

    /**
     * The adapter is filled once, when the container is built, so it reflects the contents at that
     * moment. Each child gets its list index as comicSequence (0, 1, 2, and so on) and this
     * container as its listener.
     */
    private val adapter = GroupieAdapter().apply {
        addAll(layout.contents.advertisedComics.mapIndexed { index, advertised ->
            HomeAdvertisedComicItem(advertised, index, this@HomeAdvertisedContainerItem)
        })
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = RecyclerTextBinding.bind(viewHolder.itemView)
        binding.recyclerView.updateAdapter(adapter)
        binding.label.text = layout.contents.title
        // A non-null backgroundColor goes through Color.parseColor, which throws on a malformed
        // string. Only a null colour falls back to the core background_default resource.
        binding.root.setBackgroundColor(
            layout.backgroundColor?.let(Color::parseColor)
                ?: ContextCompat.getColor(binding.root.context, CoreR.color.background_default)
        )
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = RecyclerTextBinding.bind(itemView)
        // updateFocusable(false) runs once when the holder is created, not on each bind.
        binding.recyclerView.updateFocusable(false)
        return super.createViewHolder(binding.root)
    }

    override fun impressionAdvertisedComic(advertisedComic: ComicAdvertised) {
        listener.impressionAdvertisedComic(layout, advertisedComic, layoutPattern)
    }

    override fun getLayout(): Int = R.layout.recycler_text

    override fun tapAdvertisedComic(advertisedComic: ComicAdvertised, comicSequence: Int) {
        listener.tapAdvertisedComic(layout, advertisedComic, comicSequence, layoutPattern)
    }

    interface AdvertisedContainerListener {
        fun tapAdvertisedComic(
            layout: HomeLayoutContent.AdvertisedComicContent,
            comic: ComicAdvertised,
            comicSequence: Int,
            layoutPattern: String?
        )

        fun impressionAdvertisedComic(
            layout: HomeLayoutContent.AdvertisedComicContent,
            comic: ComicAdvertised,
            layoutPattern: String?
        )
    }
}
