/*
 * A Groupie list row that shows a stamp-rally banner image at the banner's ratio and reports taps
 * to a listener with both the comic and the banner.
 */
package jp.rallelix.da.modules.feature.comic.item

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingA
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.comic.R
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.StamprallyBanner
import app.theme.AppTheme

/**
 * The id is hashed from the banner id, so rows for different banners get different ids, and a row
 * keeps its id for the same banner across list updates.
 */
internal data class ComicStamprallyBannerItem(
    private val comic: Comic,
    private val stamprallyBanner: StamprallyBanner,
    private val listener: ComicStamprallyBannerListener,
) : Item<GroupieViewHolder>(
    "comic_stamprally_banner_${stamprallyBanner.id}".stringHashCode()
) {

    override fun getLayout(): Int = R.layout.item_comic_stamprally_banner

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = ComposeRootBindingA.bind(viewHolder.itemView)
        binding.root.setContent {
            AppTheme.wrapContent {
                // The click lambda captures comic and banner at bind time, so a tap always reports
                // the pair this item was built with.
                ClickableRatioImage(
                    imageUrl = stamprallyBanner.imageUrl,
                    ratio = stamprallyBanner.ratio,
                    onClick = {
                        listener.tapStamprallyBanner(comic, stamprallyBanner)
                    }
                )
            }
        }
    }

    interface ComicStamprallyBannerListener {
        fun tapStamprallyBanner(comic: Comic, banner: StamprallyBanner)
    }
}
