/*
 * Backs a my-page screen. content merges six repository flows into one MypageModel and emits again
 * whenever any of them emits, once all have emitted at least once. refresh calls the stats
 * repository's getUserStats and moves state between the loading, default and with-stats states,
 * while loadDetail fills detail with the mission sheet. Failures in refresh are logged and sent
 * once through showErrorSnackbarEffect; failures in loadDetail are only logged. Help-desk actions
 * are delegated to the support manager.
 */
package jp.rallelix.da.modules.feature.mypage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.feature.mypage.item.MypageBonusTicketModel
import jp.rallelix.da.modules.feature.mypage.item.MypageYellModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.repository.GiftApi
import app.repository.MissionApi
import app.repository.UserDataRepository
import app.support.helpshift.SupportManager
import timber.log.Timber

/**
 * content is a cold Flow built at construction, so nothing is combined until a collector
 * subscribes. combineFlows nests two three-way combines because the typed combine overloads stop
 * at five flows.
 */
class MypageViewModel(
    giftsRepository: GiftApi,
    private val statsRepository: UserDataRepository,
    private val missionsRepository: MissionApi,
    private val helpshift: SupportManager,
) :
    ViewModel() {

    /** コンテンツモデルの [Flow] */
    val content: Flow<MypageModel> =
        combineFlows(
            giftsRepository.getGiftsStats(),
            statsRepository.winStatus,
            statsRepository.coin,
            statsRepository.bonusTicket,
            statsRepository.profile,
            statsRepository.yell
        ) { gifts, winStatus, coin, ticket, user, yell ->
            MypageModel(
                nickname = user.nickname,
                canReceiveGift = gifts.canReceiveGifts,
                totalCoin = coin.totalCoin,
                mypageBonusTicketModel = MypageBonusTicketModel(
                    bonusTicket = ticket,
                ),
                mypageYellModel = MypageYellModel(
                    yellCount = yell,
                    winStatus.hasWinApplication,
                    winStatus.winApplicationMessage
                ),
            )
        }

    /** ステートの状態を管理するための [StateFlow] */
    private val _state: MutableStateFlow<MypagePreviewState> =
        MutableStateFlow(MypagePreviewState.MypagePreviewStateDefault)
    val state: StateFlow<MypagePreviewState> = _state

    /** 詳細モーダルの状態を管理するための [StateFlow]. */
    private val _detail: MutableStateFlow<MypageMissionSheetModel?> = MutableStateFlow(null)
    val detail: StateFlow<MypageMissionSheetModel?> = _detail

    /**
     * Created with no replay and no buffer, so emit suspends until active collectors take the
     * value, and a value emitted with no collector is dropped.
     */
    private val _showErrorSnackbarEffect = MutableSharedFlow<Throwable>()
    val showErrorSnackbarEffect: SharedFlow<Throwable>
        get() = _showErrorSnackbarEffect

    /**
     * The getter calls getUnreadCount on each access rather than holding one flow.
     */
    val unreadCount: StateFlow<Int>
        get() = helpshift.getUnreadCount()

    fun openHelpshift() {
        helpshift.enableHelpshift()
    }

    /**
     * マイページの表示内容の更新
     * 背景更新の場合はステートにローディングを設定しない.
     */
    fun refresh(isSwipeRefresh: Boolean) {
        // A background refresh also resets state to default before the request starts.
        _state.value = if (isSwipeRefresh) {
            MypagePreviewState.MypagePreviewStateLoading
        } else {
            MypagePreviewState.MypagePreviewStateDefault
        }
        viewModelScope.launch {
            try {
                statsRepository.getUserStats()
                _state.value = MypagePreviewState.MypagePreviewStateWithStats
            } catch (e: Exception) {
                Timber.e(e)
                // State reaches WithStats even on failure, so a loading indicator left by a swipe
                // refresh is cleared either way.
                _state.value = MypagePreviewState.MypagePreviewStateWithStats
                _showErrorSnackbarEffect.emit(e)
            }
        }
    }

    /** 詳細を読み込む. */
    fun loadDetail() {
        viewModelScope.launch {
            try {
                val detail = missionsRepository.getMissionSheet()
                // If the call fails, detail keeps its last value, which is null until the first
                // success.
                _detail.value = MypageMissionSheetModel(detail)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /** 6 つの [Flow] を 3 つずつ [Triple] にまとめてから結合する. */
    private fun <T1, T2, T3, T4, T5, T6, R> combineFlows(
        flow: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        flow5: Flow<T5>,
        flow6: Flow<T6>,
        transform: suspend (T1, T2, T3, T4, T5, T6) -> R,
    ): Flow<R> =
        combine(
            combine(flow, flow2, flow3, ::Triple),
            combine(flow4, flow5, flow6, ::Triple),
        ) { first, second ->
            transform(
                first.first,
                first.second,
                first.third,
                second.first,
                second.second,
                second.third
            )
        }
}
