/*
 * Groupie row that hosts the large banner carousel in a ComposeView. bind sets Compose content
 * wrapped in the app theme and remembers banner state from the layout's contents. It computes the
 * window size class from the hosting Activity, and it forwards taps and impressions to the
 * listener with the layout and pattern attached.
 */
package jp.rallelix.da.modules.feature.home.banner

import android.app.Activity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.platform.LocalContext
import feature.home.binding.HomeComposeBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent
import app.home.model.Banner
import app.theme.AppTheme

/**
 * The stable id comes from a string keyed on layoutId, so rows for the same layout keep their id
 * across list updates.
 */
class HomeLargeBannersItem(
    private val layout: HomeLayoutContent.LargeBanners,
    private val layoutPattern: String?,
    private val listener: HomeLargeBannerListener
) : Item<GroupieViewHolder>("home_large_banners_${layout.layoutId}".stringHashCode()), DecorationDividerHome {

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        with(HomeComposeBinding.bind(viewHolder.itemView)) {
            compose.setContent {
                AppTheme.wrapContent {
                    // Precondition: the composition's context must be an Activity, which
                    // calculateWindowSizeClass needs; the cast fails otherwise.
                    val activity = LocalContext.current as Activity
                    val state = rememberHomeLargeBannerState(banners = layout.contents)
                    val wsc = calculateWindowSizeClass(activity)
                    HomeLargeBanner(
                        state = state,
                        wsc,
                        onClickBanner = { listener.tapLargeBanner(layout, it, layoutPattern) },
                        onImpressionBanner = { listener.impLargeBanner(layout, it, layoutPattern) }
                    )
                }
            }
        }
    }

    override fun getLayout() = R.layout.item_home_large_banners

    /**
     * Both callbacks carry the row's layout and pattern alongside the tapped or shown banner.
     */
    interface HomeLargeBannerListener {
        fun tapLargeBanner(layout: HomeLayoutContent.LargeBanners, banner: Banner, layoutPattern: String?)
        fun impLargeBanner(layout: HomeLayoutContent.LargeBanners, banner: Banner, layoutPattern: String?)
    }
}
