package yellhistory

import jp.rallelix.da.modules.core.resources.R

/** The yell history's art: the toolbar's back icon. */
object YellHistoryDrawables {
    val navigationIcon: Int = R.drawable.ic_back_on_toolbar
}

/** The yell history's title. */
object YellHistoryStrings {
    val title: Int = R.string.yell_history
}

/** The yell history's sizes: the bar's elevation scrolled and at the top, the dividers' height and inset. */
object YellHistoryDimens {
    val scrollElevationStart: Int = R.dimen.app_bar_scrolled_elevation
    val scrollElevationEnd: Int = R.dimen.app_bar_default_elevation
    val decorationSpacing: Int = R.dimen.divider_height
    val decorationInset: Int = R.dimen.divider_inset
}

/** The yell history's colours: the dividers. */
object YellHistoryColors {
    val divider: Int = R.color.divider
}
