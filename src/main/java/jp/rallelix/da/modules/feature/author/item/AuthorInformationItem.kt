/*
 * Shows an author's header as a Groupie item: a circular avatar loaded by Coil, the name, an
 * optional description and a row of tinted SNS icons. bind rebuilds the icon row from scratch on
 * every call. Each icon's click reports the author and that exact account to the listener. unbind
 * cancels the avatar request before the view is handed back for reuse.
 */
package jp.rallelix.da.modules.feature.author.item

import android.view.LayoutInflater
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.AuthorInformationBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.feature.author.R
import jp.rallelix.da.modules.model.palcy.Author
import jp.rallelix.da.modules.model.palcy.AuthorSns

data class AuthorInformationItem(
    private val author: Author,
    private val listener: Listener
) : Item<GroupieViewHolder>("author_information_${author.id}".stringHashCode()) {

    /**
     * The row is passed as parent only for layout params, with attachToRoot false, so an icon is
     * added only if its drawable loads. The cast requires the layout's root to be an ImageView.
     */
    private fun createSnsView(binding: AuthorInformationBinding): ImageView {
        return LayoutInflater.from(binding.root.context)
            .inflate(R.layout.author_sns_icon, binding.authorSnsLinearLayout, false) as ImageView
    }

    @DrawableRes
    private fun getIconRes(snsType: AuthorSns.SnsType): Int {
        return when (snsType) {
            AuthorSns.SnsType.TWITTER -> jp.rallelix.da.modules.core.resources.R.drawable.ic_sns_twitter
            AuthorSns.SnsType.INSTAGRAM -> jp.rallelix.da.modules.core.resources.R.drawable.ic_sns_instagram
            AuthorSns.SnsType.WEBSITE -> jp.rallelix.da.modules.core.resources.R.drawable.ic_sns_website
            AuthorSns.SnsType.PIXIV -> jp.rallelix.da.modules.core.resources.R.drawable.ic_sns_pixiv
            AuthorSns.SnsType.UNKNOWN -> jp.rallelix.da.modules.core.resources.R.drawable.ic_sns_website
        }
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val authorInformationBinding = AuthorInformationBinding.bind(viewHolder.itemView)

        val authorImageView = authorInformationBinding.authorImageView
        val imageUrl = author.iconImageUrl
        val imageLoader = Coil.imageLoader(authorImageView.context)
        // CircleCropTransformation crops the loaded avatar to a circle. The placeholder is used
        // both while loading and on error.
        val imageRequest = ImageRequest.Builder(authorImageView.context)
            .data(imageUrl)
            .target(authorImageView)
            .transformations(CircleCropTransformation())
            .placeholder(jp.rallelix.da.modules.core.resources.R.drawable.author_icon_placeholder)
            .error(jp.rallelix.da.modules.core.resources.R.drawable.author_icon_placeholder)
            .build()
        imageLoader.enqueue(imageRequest)

        authorInformationBinding.authorNameTextView.text = author.name
        authorInformationBinding.authorDescriptionTextView.text = author.description
        // A description holding only whitespace counts as blank and hides the view.
        authorInformationBinding.authorDescriptionTextView.setVisible(author.description.isNotBlank())

        // A recycled view still holds icons from its last bind, so without this step icons from
        // earlier authors would pile up in the row.
        authorInformationBinding.authorSnsLinearLayout.removeAllViews()
        // Visibility depends on the account list, not on how many icons get added. If every
        // drawable fails, the row is visible but empty.
        authorInformationBinding.authorSnsLinearLayout.setVisible(author.snsAccounts.isNotEmpty())
        author.snsAccounts.forEach { sns ->
            val snsView = createSnsView(authorInformationBinding)
            val drawable = ContextCompat.getDrawable(authorInformationBinding.root.context, getIconRes(sns.snsType))
            // Accounts whose icon cannot be loaded are not shown
            if (drawable != null) {
                // Every icon gets the same tint color, whatever its SNS type.
                DrawableCompat.setTint(
                    drawable,
                    ContextCompat.getColor(authorInformationBinding.root.context, jp.rallelix.da.modules.core.resources.R.color.sns_icon_tint)
                )
                snsView.setImageDrawable(drawable)
                // Each lambda captures its own sns entry, so a tap reports the account behind that
                // icon.
                snsView.setOnClickListener { listener.tapAuthorSns(author, sns) }
                authorInformationBinding.authorSnsLinearLayout.addView(snsView)
            }
        }
    }

    override fun getLayout(): Int = R.layout.author_information

    override fun unbind(holder: GroupieViewHolder) {
        val authorImageView = AuthorInformationBinding.bind(holder.itemView).authorImageView
        // Cancels any Coil request still running for the avatar, so a slow load cannot land on the
        // view after it has been reused for another item.
        CoilUtils.dispose(authorImageView)
        super.unbind(holder)
    }

    interface Listener {
        fun tapAuthorSns(author: Author, authorSns: AuthorSns)
    }
}
