package jp.rallelix.da.modules.feature.follow

import jp.rallelix.da.R

/** The follow screens' resources, as the R ids they name. */
object FollowDrawables {
    val BACK_ARROW = R.drawable.ic_back
    val placeholder = R.drawable.comic_thumbnail_placeholder
    val ticket = R.drawable.ic_ticket
    val coin = R.drawable.ic_coin
}

object FollowStrings {
    val LOAD_ERROR = R.string.follow_load_error
}

object FollowLayouts {
    val followComic = R.layout.follow_comic
}

object FollowColors {
    val freeText = R.color.free_ticket
}

object FollowDimens {
    val miniTextSize = R.dimen.follow_mini_text_size
}
