package jp.rallelix.da.modules.feature.userapplication

import jp.rallelix.da.modules.core.resources.R

/** The detail screen's art: the back icon over the image and on the collapsed bar, and the image's placeholder; the list's back icon. */
object UserApplicationDrawables {
    val navigationIconExpanded: Int = R.drawable.ic_back_expanded
    val navigationIconCollapsed: Int = R.drawable.ic_back_collapsed
    val imagePlaceholder: Int = R.drawable.image_placeholder
    val backIcon: Int = R.drawable.ic_arrow_back
}
