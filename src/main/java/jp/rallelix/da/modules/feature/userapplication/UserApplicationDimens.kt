package jp.rallelix.da.modules.feature.userapplication

import jp.rallelix.da.modules.core.resources.R

/** The prize applications list's sizes: the app bar's elevation scrolled and at the top, the dividers' insets. */
object UserApplicationDimens {
    val scrollElevationStart: Int = R.dimen.app_bar_scrolled_elevation
    val scrollElevationEnd: Int = R.dimen.app_bar_elevation
    val dividerStart: Int = R.dimen.divider_inset
    val dividerEnd: Int = R.dimen.list_item_padding
    val dividerEndMargin: Int = R.dimen.list_item_spacing
}
