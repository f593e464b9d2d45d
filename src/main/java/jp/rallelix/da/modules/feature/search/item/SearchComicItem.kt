/*
 * Binds one searched comic into a Groupie list row showing the title, the authors joined by
 * spaces, and a cover loaded with Coil. The stable id is the string hash of "comic_" plus the
 * comic id. A tap on the row reports the comic to the Listener along with the search text, and so
 * does each bind.
 */
package jp.rallelix.da.modules.feature.search.item

import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SearchComicItemBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.search.R
import jp.rallelix.da.modules.feature.search.SearchedComic
import jp.rallelix.da.modules.core.resources.R as CoreR

data class SearchComicItem(
    private val comic: SearchedComic,
    private val inputText: String,
    private val listener: Listener
) : Item<GroupieViewHolder>("comic_${comic.id}".stringHashCode()) {
    override fun getLayout(): Int {
        return R.layout.search_comic_item
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = SearchComicItemBinding.bind(viewHolder.itemView)
        binding.titleTextView.text = comic.title
        // Two authors "A" and "B" show as "A B".
        binding.authorsTextView.text = comic.authors.joinToString(separator = " ")
        binding.searchComicImageView.load(comic.image.url) {
            placeholder(CoreR.drawable.comic_placeholder)
            // The same placeholder stays if the image fails to load.
            error(CoreR.drawable.comic_placeholder)
        }
        binding.root.setOnClickListener {
            listener.onTapSearchComic(comic, inputText)
        }
        // This runs on every bind, so a row that scrolls off and back on reports the same comic
        // again.
        listener.onImpressionSearchComic(comic, inputText)
    }

    interface Listener {
        fun onTapSearchComic(comic: SearchedComic, inputText: String)
        fun onImpressionSearchComic(comic: SearchedComic, inputText: String)
    }
}
