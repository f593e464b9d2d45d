/*
 * Shows one product of an author as a Groupie item. bind has Coil load the product image and sets
 * the title. A tap on the product button passes the author and the product to the listener. The
 * item id is a hash of a string built from the product id, so two items for the same product get
 * the same id.
 */
package jp.rallelix.da.modules.feature.author.item

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import coil.Coil
import coil.request.ImageRequest
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.AuthorProductBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.author.R
import jp.rallelix.da.modules.model.palcy.Author
import jp.rallelix.da.modules.model.palcy.AuthorProduct

data class AuthorProductItem(
    private val author: Author,
    private val product: AuthorProduct,
    private val listener: Listener
) : Item<GroupieViewHolder>("author_product_${product.id}".stringHashCode()) {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val authorProductBinding = AuthorProductBinding.bind(viewHolder.itemView)

        // This item draws its placeholder from a color resource at bind time, where the other
        // author items use drawable resources.
        val authorProductImageView = authorProductBinding.authorProductImageView
        val imageUrl = product.imageUrl
        val imageLoader = Coil.imageLoader(authorProductImageView.context)
        // The same solid color stands in while loading and on failure
        val placeholder = ColorDrawable(
            ContextCompat.getColor(authorProductBinding.root.context, jp.rallelix.da.modules.core.resources.R.color.image_placeholder)
        )
        // The request targets the image view and is enqueued, so the image appears later, after
        // bind has returned.
        val imageRequest = ImageRequest.Builder(authorProductImageView.context)
            .data(imageUrl)
            .target(authorProductImageView)
            .placeholder(placeholder)
            .error(placeholder)
            .build()
        imageLoader.enqueue(imageRequest)

        authorProductBinding.titleTextView.text = product.title
        // The button, not the whole row, takes the tap. The lambda captures this item's author and
        // product.
        authorProductBinding.productButton.setOnClickListener { listener.tapAuthorProduct(author, product) }
    }

    override fun getLayout(): Int = R.layout.author_product

    interface Listener {
        fun tapAuthorProduct(author: Author, product: AuthorProduct)
    }
}
