/*
 * Wraps a Paging LoadState in a class that Compose treats as stable.
 */
package jp.rallelix.da.modules.feature.giftbox.history

import androidx.compose.runtime.Stable
import androidx.paging.LoadState

@Stable
class GiftHistoryLoadState(val loadState: LoadState)
