/*
 * Shows one comic in an author's list as a Groupie item. bind has Coil load the comic thumbnail
 * into the image view and fills in the title and summary text. A tap on the clickable view passes
 * both the author and the comic to the listener. The item id is a hash of a string built from the
 * comic id, so two items for the same comic get the same id.
 */
package jp.rallelix.da.modules.feature.author.item

import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.AuthorComicBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.author.R
import jp.rallelix.da.modules.model.palcy.Author
import jp.rallelix.da.modules.model.palcy.ComicShrink

data class AuthorComicItem(
    private val author: Author,
    private val comic: ComicShrink,
    private val listener: Listener
) : Item<GroupieViewHolder>("author_comic_${comic.id}".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val authorComicBinding = AuthorComicBinding.bind(viewHolder.itemView)

        val authorComicImageView = authorComicBinding.authorComicImageView
        val imageUrl = comic.thumbnailImageUrl
        val imageLoader = Coil.imageLoader(authorComicImageView.context)
        // The placeholder and error drawables are the same, so a failed load looks the same as one
        // still in progress.
        val imageRequest = ImageRequest.Builder(authorComicImageView.context)
            .data(imageUrl)
            .target(authorComicImageView)
            .placeholder(jp.rallelix.da.modules.core.resources.R.drawable.comic_thumbnail_placeholder)
            .error(jp.rallelix.da.modules.core.resources.R.drawable.comic_thumbnail_placeholder)
            .build()
        // enqueue returns at once; the image reaches the view later through the target set above.
        imageLoader.enqueue(imageRequest)

        authorComicBinding.titleTextView.text = comic.title
        authorComicBinding.summaryTextView.text = comic.summary
        // The lambda captures this item's author and comic, so the listener learns which comic was
        // tapped without looking up the position.
        authorComicBinding.clickableView.setOnClickListener { listener.tapAuthorComic(author, comic) }
    }

    override fun getLayout(): Int = R.layout.author_comic

    interface Listener {
        fun tapAuthorComic(author: Author, comic: ComicShrink)
    }
}
