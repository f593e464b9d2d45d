/*
 * Exposes this module's resources to other code as plain properties on small objects, each holding
 * an R constant. Some names differ from the resource they hold.
 */
package jp.rallelix.da.modules.feature.mypage

/** The layouts the mypage screens' rows and fragments inflate. */
object LayoutIds {
    val fragment_limited_coin = R.layout.fragment_limited_coin
    /**
     * Holds the layout named limited_coin_comic_item.
     */
    val item_limited_coin_comic = R.layout.limited_coin_comic_item
    val item_limited_coin_empty = R.layout.item_limited_coin_empty
    /**
     * Holds the layout named promo.
     */
    val fragment_promo = R.layout.promo
}

object MypageIds {
    val menu_limited_coin_help = R.id.menu_limited_coin_help
    val promo_code_help = R.id.promo_code_help
}

object MypageMenus {
    val limited_coin = R.menu.limited_coin
    val menu_promo = R.menu.menu_promo
}

object DimenIds {
    val app_bar_scrolled_elevation = R.dimen.app_bar_scrolled_elevation
    val app_bar_elevation = R.dimen.app_bar_elevation
    val divider_height = R.dimen.divider_height
    val divider_inset = R.dimen.divider_inset
    val thumbnail_corner_radius = R.dimen.thumbnail_corner_radius
}

/**
 * Holds a colour resource, not an id.
 */
object DividerIds {
    val divider = R.color.divider
}

object DrawableIds {
    /**
     * Holds the drawable named comic_thumbnail_placeholder.
     */
    val thumbnail_placeholder = R.drawable.comic_thumbnail_placeholder
}

object MyPageString {
    val limited_coin_expiration = R.string.limited_coin_expiration
}

object MypageLayouts {
    val fragment_mission = R.layout.fragment_mission
    val item_mission = R.layout.item_mission
    val item_mission_sheet_header = R.layout.item_mission_sheet_header
}
