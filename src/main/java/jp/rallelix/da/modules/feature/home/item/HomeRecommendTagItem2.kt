/*
 * A button row for one recommended tag. Bind fills the button text from a format string with the
 * tag name, and taps reach the TagListener with both the layout and the tag.
 */
package jp.rallelix.da.modules.feature.home.item

import android.view.View
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeRecommendTagItemBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The id hashes both the layout id and the tag id, so the same tag in two layouts gives two
 * distinct rows.
 */
class HomeRecommendTagItem2(
    private val layout: HomeLayoutContent.RecommendTagContent,
    private val comicTag: ComicTag,
    private val listener: TagListener
) : Item<GroupieViewHolder>(
    "home_recommend_tag_text_${layout.layoutId}_${comicTag.id}".stringHashCode()
) {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The plain GroupieViewHolder keeps no binding, so the views are bound again on every
        // bind.
        val binding = HomeRecommendTagItemBinding.bind(viewHolder.itemView)
        binding.button.setText(binding.button.context.getString(CoreR.string.home_recommend_tag_button, comicTag.name))
        binding.button.setOnClickListener(::onTagClick)
    }

    override fun getLayout(): Int {
        return R.layout.item_home_recommend_tag_text
    }

    private fun onTagClick(view: View) {
        listener.tapRecommendTag(layout, comicTag)
    }

    /**
     * Since it receives the layout as well, one listener can serve tags from several layouts.
     */
    interface TagListener {

        fun tapRecommendTag(layout: HomeLayoutContent.RecommendTagContent, comicTag: ComicTag)
    }
}
