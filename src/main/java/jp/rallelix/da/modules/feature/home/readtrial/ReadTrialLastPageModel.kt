/*
 * Carries the title and closing message for a read trial's last page.
 */
package jp.rallelix.da.modules.feature.home.readtrial

import androidx.compose.runtime.Immutable

@Immutable
data class ReadTrialLastPageModel(
    val comicTitle: String,
    val finishMessage: String,
)
