/*
 * Groups the follow screens' resource ids into objects by kind: drawables, strings, layouts,
 * colors and dimensions. Callers reach the ids through these objects rather than through R
 * directly. Some names share an id, so changing one resource changes every name bound to it.
 */
package jp.rallelix.da.modules.feature.follow

import jp.rallelix.da.R

/** The follow screens' resources, as the R ids they name. */
object FollowDrawables {
    /**
     * Each value is an Int resource id, not a loaded resource; callers still resolve it through a
     * Context or a Compose resource call.
     */
    val BACK_ARROW = R.drawable.ic_back
    val placeholder = R.drawable.comic_thumbnail_placeholder
    val ticket = R.drawable.ic_ticket
    val coin = R.drawable.ic_coin
    val followed = R.drawable.ic_favorite_on
    val notFollowed = R.drawable.ic_favorite_off
}

object FollowStrings {
    val LOAD_ERROR = R.string.follow_load_error
    /**
     * Same id as LOAD_ERROR, so both names show one string.
     */
    val errorMessage = R.string.follow_load_error
    val snackbarError = R.string.error_generic
    val dialogClose = R.string.close
    val trendCount = R.string.favorite_trend_count
}

object FollowLayouts {
    val followComic = R.layout.follow_comic
    val fragmentFollow = R.layout.fragment_follow
    val followComics = R.layout.fragment_follow_comics
    val fragmentReadHistory = R.layout.fragment_follow_read_history
    val readHistory = R.layout.follow_read_history
    val readHistoryTrend = R.layout.follow_read_history_trend
    val followBannerImage = R.layout.follow_banner_image
    val comicShowAllButton = R.layout.follow_comic_show_all_button
}

object FollowColors {
    /**
     * This is a color resource id, not an ARGB value, so passing it straight to a paint or text
     * color gives a wrong color.
     */
    val freeText = R.color.free_ticket
    val divider = R.color.divider
}

object FollowDimens {
    val miniTextSize = R.dimen.follow_mini_text_size
    val dividerHeight = R.dimen.divider_height
    val dividerStart = R.dimen.divider_margin_start
    val dividerEnd = R.dimen.divider_margin_end
    /**
     * Same ids as dividerStart and dividerEnd, so editing either dimension resource moves both
     * pairs.
     */
    val dividerMarginStart = R.dimen.divider_margin_start
    val dividerMarginEnd = R.dimen.divider_margin_end
}
