package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.extensions.stringHashCode
import app.theme.AppTheme
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingE
import jp.rallelix.da.modules.core.compose.foundation.imageSize
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.comic.ComicMagazine

/**
 * The id is the same for every instance, so the adapter treats this as one row across list
 * updates.
 */
data class ComicDetailMagazineItem(
    private val comic: Comic,
    private val magazine: ComicMagazine?,
    private val listener: ComicMagazineListener
) : Item<GroupieViewHolder>(
    "comic_detail_magazine".stringHashCode()
) {
    interface ComicMagazineListener {
        fun tapShare(comic: Comic)
        fun tapMagazine(comic: Comic, magazine: ComicMagazine)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // setContent replaces whatever a recycled holder showed, so each bind redraws with this
        // item's data.
        val binding = ComposeRootBindingE.bind(viewHolder.itemView)
        binding.root.setContent {
            AppTheme.wrapContent {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // With no magazine only the share button is drawn.
                    magazine?.let {
                        // Image URL and size are null when the magazine has no image.
                        MagazineItem(
                            imageUrl = it.image?.url,
                            size = it.image?.imageSize(),
                            onClick = { listener.tapMagazine(comic, it) },
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = 4.dp)
                        )
                    }
                    // The spacer keeps the share button at the end whether or not a magazine is
                    // shown.
                    Spacer(modifier = Modifier.weight(1f))
                    ShareButton(
                        onClick = { listener.tapShare(comic) },
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = 8.dp)
                    )
                }
            }
        }
    }

    /**
     * This layout must be the one ComposeRootBindingE binds to.
     */
    override fun getLayout(): Int = R.layout.compose_root_e
}
