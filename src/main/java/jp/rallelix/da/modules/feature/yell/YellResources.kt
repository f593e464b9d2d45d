package jp.rallelix.da.modules.feature.yell

/** The yell screen's art: the toolbar's back icon and a yell item's thumbnail placeholder. */
object YellDrawables {
    val BACK_BUTTON: Int = R.drawable.ic_back_on_toolbar
    val thumbnailPlaceholder: Int = R.drawable.thumbnail_placeholder
}

/** The yell screen's strings: a yell item's deadline. */
object YellStrings {
    val expireDateFormat: Int = R.string.yell_exchange_date
}

/** The yell screen's layouts: a yell item's row. */
object YellLayouts {
    val yellListItem: Int = R.layout.yell_item
}
