/*
 * Models the buy dialog's progress as a closed set of states. Loading and Error carry an ApiType
 * naming the call involved, and Error may keep the last built model alongside its message.
 */
package jp.rallelix.da.modules.feature.comic.buyepisode

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult

@Stable
sealed interface BuyEpisodeState {
    @Immutable
    data class Loading(val apiType: ApiType) : BuyEpisodeState

    @Immutable
    data class Error(
        val model: BuyEpisodeModel?,
        val errorMessage: String?,
        val apiType: ApiType,
    ) : BuyEpisodeState

    @Immutable
    data object Success : BuyEpisodeState

    @Immutable
    data object CanRead : BuyEpisodeState

    @Immutable
    data class BuyCompleted(val episodeBuyResult: EpisodeBuyResult) : BuyEpisodeState

    /**
     * Identifies which API call a Loading or Error state belongs to.
     */
    enum class ApiType {
        NONE,
        BUY_CONFIRM,
        BUY_EPISODE,
        LOAD_REWARD,
        BUY_EPISODE_BY_REWARD,
    }
}
