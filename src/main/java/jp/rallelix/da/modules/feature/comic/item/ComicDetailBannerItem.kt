/*
 * Wraps a comic's detail banner as a Groupie list row whose bound layout hosts Compose content.
 * Binding draws the banner image through ClickableImage inside AppTheme and sends taps, with both
 * the comic and the banner, to the listener the owner supplies.
 */
package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.ItemComicDetailBannerBinding
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.compose.foundation.imageSize
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import model.dalrero.ComicDetailBanner
import app.theme.AppTheme

/**
 * The row id comes only from banner.id, so two rows for the same banner share an id even when they
 * belong to different comics.
 */
internal data class ComicDetailBannerItem(
    private val comic: Comic,
    private val banner: ComicDetailBanner,
    private val listener: ComicDetailBannerItemListener,
) : Item<GroupieViewHolder>("comic_detail_banner_${banner.id}".stringHashCode()) {
    override fun getLayout(): Int {
        return R.layout.item_comic_detail_banner
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ItemComicDetailBannerBinding.bind(viewHolder.itemView).root.setContent {
            AppTheme {
                ClickableImage(
                    imageUrl = banner.image.url,
                    size = banner.image.imageSize(),
                    onClick = { listener.tapBanner(comic, banner) },
                )
            }
        }
    }

    interface ComicDetailBannerItemListener {
        fun tapBanner(comic: Comic, banner: ComicDetailBanner)
    }
}
