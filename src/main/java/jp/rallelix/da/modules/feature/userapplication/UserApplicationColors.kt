package jp.rallelix.da.modules.feature.userapplication

import jp.rallelix.da.modules.core.resources.R

/** The prize applications list's divider colour. */
object UserApplicationColors {
    val divider: Int = R.color.divider
}
