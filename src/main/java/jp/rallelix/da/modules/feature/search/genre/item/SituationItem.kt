/*
 * One row per situation tag, with its id hashed from the tag's id so each tag keeps a stable row.
 */
package jp.rallelix.da.modules.feature.search.genre.item

import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.SituationItemBinding
import jp.rallelix.da.modules.feature.search.R
import jp.rallelix.da.modules.model.palcy.TagSituation

/** A situation tag's row on GenresActivity: its name and how many comics carry it. */
data class SituationItem(private val situationTag: TagSituation) :
    Item<GroupieViewHolder>("situation_${situationTag.tag.id}".stringHashCode()) {

    override fun getLayout(): Int = R.layout.situation_item

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // For example, a tag named "Office" that 12 comics carry shows "Office (12)".
        SituationItemBinding.bind(viewHolder.itemView).name.text = "${situationTag.tag.name} (${situationTag.comicCount})"
    }
}
