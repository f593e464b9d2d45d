package jp.rallelix.da.modules.feature.home.item

import feature.home.binding.HomeComposeBannerBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.HomeMagazineModel
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.feature.home.SimulMagazineDetailModel as SimulMagazineDetail
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent.MagazineContent
import app.theme.AppTheme

/**
 * The item id depends only on layoutId behind a fixed prefix, so a refreshed layout with the same
 * layoutId keeps its id across list updates.
 */
data class HomeMagazineItem(
    private val layout: MagazineContent,
    private val layoutPattern: String?,
    private val listener: MagazineListener
) : Item<GroupieViewHolder>(("home_magazine_" + layout.layoutId).stringHashCode()), DecorationDividerHome {

    interface MagazineListener {
        fun onClickComicImage(layout: MagazineContent, layoutPattern: String?, simulMagazineDetailModel: SimulMagazineDetail, sequence: Int)
        fun onClickMagazineDetail(layout: MagazineContent, layoutPattern: String?, simulMagazineDetailModel: SimulMagazineDetail, sequence: Int)
        fun onImpressionMagazine(layout: MagazineContent, layoutPattern: String?, simulMagazineDetailModel: SimulMagazineDetail, sequence: Int)
    }

    override fun getLayout(): Int = R.layout.home_compose_banner

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeComposeBannerBinding.bind(viewHolder.itemView)

        // Each bind replaces the view's content, so a recycled view shows only this layout.
        binding.compose.setContent {
            AppTheme {
                // The three lambdas are passed by position in the order detail click, comic image
                // click, impression, so reordering them silently swaps callbacks.
                HomeMagazineComposeItem(
                    HomeMagazineModel(layout),
                    { model, sequence ->
                        listener.onClickMagazineDetail(layout, layoutPattern, model, sequence)
                    },
                    { model, sequence ->
                        listener.onClickComicImage(layout, layoutPattern, model, sequence)
                    },
                    { model, sequence ->
                        listener.onImpressionMagazine(layout, layoutPattern, model, sequence)
                    },
                    "simul_magazine_list_${layout.layoutId}"
                )
            }
        }
    }
}
