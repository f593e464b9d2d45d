/*
 * A grid cell for one comic of a magazine: bind loads the cover with Coil, sets the title and
 * passes both the magazine and the comic to the listener on a tap. The id is derived from the
 * comic's id, so the same comic keeps its id across refreshes.
 */
package serializationitem

import app.extensions.stringHashCode
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SerializationMagazineComicBinding
import jp.rallelix.da.modules.core.interfaces.SpanSizeProvider
import jp.rallelix.da.modules.feature.serialization.R
import jp.rallelix.da.modules.model.palcy.serialization.SerializationComic
import jp.rallelix.da.modules.model.palcy.serialization.SimulMagazine

/** A comic of a magazine on SerializationMagazineActivity, two to a row: its cover and title; a tap goes to the listener. */
data class ComicItem(
    private val comic: SerializationComic,
    private val magazine: SimulMagazine,
    private val listener: Listener,
) : Item<GroupieViewHolder>("serialization_magazine_comic_${comic.comic.id}".stringHashCode()), SpanSizeProvider {

    interface Listener {
        fun tapSerializationMagazineComic(simulMagazine: SimulMagazine, serializationComic: SerializationComic)
    }

    /**
     * Each cell takes one span, so the grid's span count decides how many cells share a row.
     */
    override val spanSize: Int
        get() = 1

    override fun getLayout(): Int = R.layout.serialization_magazine_comic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = SerializationMagazineComicBinding.bind(viewHolder.itemView)
        // The placeholder colour shows until the image has loaded.
        binding.imageView.load(comic.comic.image.url) { placeholder(R.color.placeholder) }
        binding.title.text = comic.comic.title
        binding.root.setOnClickListener { listener.tapSerializationMagazineComic(magazine, comic) }
    }
}
