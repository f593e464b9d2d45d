package jp.rallelix.da.modules.feature.userapplication

import jp.rallelix.da.modules.core.resources.R

/** The detail screen's texts for copying the win code. */
object UserApplicationStrings {
    val copyWinCodeLabel: Int = R.string.win_code_clip_label
    val copiedMessage: Int = R.string.win_code_copied
}
