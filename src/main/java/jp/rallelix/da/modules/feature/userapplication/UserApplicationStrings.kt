package jp.rallelix.da.modules.feature.userapplication

import jp.rallelix.da.modules.core.resources.R

/** The detail screen's texts for copying the win code; the list's section titles. */
object UserApplicationStrings {
    val copyWinCodeLabel: Int = R.string.win_code_clip_label
    val copiedMessage: Int = R.string.win_code_copied
    val applicationWinTitle: Int = R.string.user_application_winning
    val applicationInApplicationTitle: Int = R.string.user_application_in_application
    val applicationClosedTitle: Int = R.string.user_application_closed
}
