/*
 * Renders a footer row with an optional message, a row of author icons and a submit button that
 * hands the detail to the listener. Each bind first removes the icons left by the previous bind,
 * then inflates one icon per author and adds it to both the root layout and tagFlow. Those icons
 * are remembered in iconViews, so the next bind or unbind can cancel their image loads and detach
 * them. The item id is hashed from a fixed string, so every instance shares the same id.
 */
package jp.rallelix.da.modules.feature.dalrero.item

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode
import coil.load
import coil.util.CoilUtils
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import dalrero.binding.DalreroFooterBinding
import dalrero.binding.DalreroImageBinding
import jp.rallelix.da.modules.core.extensions.LazyInstanceHolder
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.dalrero.R
import jp.rallelix.da.modules.model.palcy.comic.DalreroDetail

data class DalreroAuthorItem(
    private val dalreroDetail: DalreroDetail,
    private val listener: DalreroAuthorListener
) : Item<GroupieViewHolder>("dalrero_author".stringHashCode()) {

    interface DalreroAuthorListener {
        fun tapWriteButton(dalreroDetail: DalreroDetail)
    }

    private val placeHolderColorDrawable: LazyInstanceHolder<Context, ColorDrawable> by lazyInstanceHolder { context ->
        ColorDrawable(ContextCompat.getColor(context, CoreR.color.placeholder))
    }

    private val iconSize: LazyInstanceHolder<Context, Int> by lazyInstanceHolder { context ->
        context.resources.getDimensionPixelSize(CoreR.dimen.author_icon_size)
    }

    /**
     * Holds the icons added by the last createAuthorViews call, so clearAuthorViews can find and
     * detach exactly those views.
     */
    private val iconViews: MutableList<View> = mutableListOf()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = DalreroFooterBinding.bind(viewHolder.itemView)
        updateMessage(binding)
        // Clearing must come before creating, or a rebound row would stack new icons on top of the
        // ones from the previous bind.
        clearAuthorViews(binding)
        createAuthorViews(binding)
        binding.submitButton.setOnClickListener {
            listener.tapWriteButton(dalreroDetail)
        }
    }

    private fun updateMessage(binding: DalreroFooterBinding) {
        binding.countText.text = dalreroDetail.message
        binding.countText.visibility = if (dalreroDetail.hasMessage) View.VISIBLE else View.GONE
    }

    private fun clearAuthorViews(binding: DalreroFooterBinding) {
        iconViews.forEach { view ->
            val authorBinding = DalreroImageBinding.bind(view)
            // Cancels any pending image request, so a late result is not written into a view that
            // is being discarded.
            CoilUtils.dispose(authorBinding.imageView)
            // Each icon is detached from tagFlow and from the root, because createAuthorViews
            // attached it to both.
            binding.tagFlow.removeView(view)
            binding.root.removeView(view)
        }
        iconViews.clear()
    }

    private fun createAuthorViews(binding: DalreroFooterBinding) {
        dalreroDetail.authors.forEach { author ->
            val authorBinding = DalreroImageBinding.inflate(LayoutInflater.from(binding.root.context))
            authorBinding.root.layoutParams = ConstraintLayout.LayoutParams(
                iconSize.get(binding.root.context),
                iconSize.get(binding.root.context)
            )
            // A generated id is needed because tagFlow tracks the views it arranges by their ids.
            authorBinding.root.id = View.generateViewId()

            // Falls back to defaultIconUrl when iconUrl is null, and shows the placeholder color
            // while loading or if loading fails.
            authorBinding.imageView.load(author.iconUrl ?: author.defaultIconUrl) {
                placeholder(placeHolderColorDrawable.get(binding.root.context))
                error(placeHolderColorDrawable.get(binding.root.context))
            }

            // The icon is added to the root before tagFlow, so it is already a child of the layout
            // that tagFlow arranges.
            binding.root.addView(authorBinding.root)
            binding.tagFlow.addView(authorBinding.root)
            iconViews.add(authorBinding.root)
        }
        // Visibility follows hasAuthors rather than whether the authors list is empty.
        binding.tagFlow.visibility = if (dalreroDetail.hasAuthors) View.VISIBLE else View.GONE
    }

    /**
     * Detaches the icons and cancels their loads, so they do not outlive the binding.
     */
    override fun unbind(holder: GroupieViewHolder) {
        val binding = DalreroFooterBinding.bind(holder.itemView)
        clearAuthorViews(binding)
        super.unbind(holder)
    }

    override fun getLayout(): Int {
        return R.layout.dalrero_footer
    }
}
