/*
 * Backs the favorite and read-history list screen by loading the read comics from ComicRepository
 * into readHistoryState and letting the user follow or unfollow each comic. Follow and unfollow
 * first change the favorite on the repository, then rebuild the list from the repository's cached
 * read-comics detail instead of reloading it. After a successful follow, the comic detail supplies
 * a ticket summary that drives both the server-side notification switch and a locally scheduled
 * ticket notification. Unfollow cancels the local notification and turns the switch off. Errors
 * are logged, and list and favorite errors are also sent through showErrorSnackbarEffect.
 */
package jp.rallelix.da.modules.feature.favorite.readhistory

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.toErrorState
import jp.rallelix.da.modules.core.compose.toLoadingState
import jp.rallelix.da.modules.core.notification.ComicTicketNotificationWorkManager
import jp.rallelix.da.modules.core.palcy.MissionAchieveDialogState
import jp.rallelix.da.modules.feature.favorite.item.FavoriteReadHistoryComicModel
import jp.rallelix.da.modules.model.palcy.Comic
import jp.rallelix.da.modules.model.palcy.ComicFollowResult
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary
import jp.rallelix.da.modules.model.palcy.comic.ComicDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.repository.ComicRepository
import app.repository.ComicSettingsApi
import app.valtevio.ReproValteVio
import timber.log.Timber

/**
 * お気に入り・既読管理リスト画面用のViewModel
 */
class FavoriteReadHistoryViewModel(
    private val comicsRepository: ComicRepository,
    private val notificationRepository: ComicSettingsApi,
) : ViewModel() {
    /**
     * Starts as Loading with no model, so the screen has nothing to show until the first
     * loadReadComicsDetail or favorite change succeeds.
     */
    var readHistoryState: DataState<ReadHistoryModel> by mutableStateOf(
        DataState.Loading(null)
    )
        private set

    /**
     * Set true by setPullRefreshing and reset only in the finally block of loadReadComicsDetail,
     * so a refresh should be followed by that call.
     */
    var isPullRefreshing: Boolean by mutableStateOf(false)
        private set

    val missionAchieveDialogState = MissionAchieveDialogState()

    /**
     * Created with no replay and no buffer, so an error emitted while nothing collects
     * showErrorSnackbarEffect is dropped rather than delivered later.
     */
    private val _showErrorSnackbarEffect = MutableSharedFlow<Throwable>()

    val showErrorSnackbarEffect: SharedFlow<Throwable>
        get() = _showErrorSnackbarEffect

    /**
     * pull to refreshが実行中の場合はtrueを設定する
     */
    fun setPullRefreshing() {
        isPullRefreshing = true
    }

    /**
     * お気に入り、既読管理リストの漫画データを上から順に読み込む。
     */
    fun loadReadComicsDetail() {
        // The state turns to loading synchronously, before the coroutine starts, so observers see
        // it as soon as this call returns.
        readHistoryState = readHistoryState.toLoadingState()
        viewModelScope.launch {
            try {
                val data = comicsRepository.loadReadComicsDetail()
                readHistoryState = DataState.Success(
                    model = ReadHistoryModel(data)
                )
            } catch (e: Exception) {
                Timber.e(e)
                // The error state is derived from the current state, and whether it still carries
                // a model decides the check below: a failed first load shows only the error state,
                // with no snackbar.
                readHistoryState = readHistoryState.toErrorState(e)
                if (readHistoryState.model != null) {
                    // Listが取得済みの場合のみSnackbarを出す
                    _showErrorSnackbarEffect.emit(e)
                }
            } finally {
                // Pull To Refresh終了
                isPullRefreshing = false
            }
        }
    }

    /**
     * 漫画のお気に入り登録を行う
     *
     * @param comicId 登録したい漫画ID
     */
    suspend fun addFavorite(comicId: String): Result<ComicFollowResult> {
        return try {
            val result = comicsRepository.followComic(comicId)

            // No loading state is shown here; the list is replaced directly from the repository
            // cache once the follow call has returned.
            val data = comicsRepository.getReadComicsDetailCache()
            readHistoryState = DataState.Success(
                model = ReadHistoryModel(data),
            )

            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e)
            // Failures from either the follow call or the cache read end here and are reported
            // both to the caller and as a snackbar.
            _showErrorSnackbarEffect.emit(e)
            Result.failure(e)
        }
    }

    /**
     * 読んだ作品のお気に入り登録: 達成したミッションを出し、チケットの通知をONにして予約する
     */
    suspend fun followComic(comic: FavoriteReadHistoryComicModel, context: Context) {
        ReproValteVio.HistoryFavoriteAdd(comic.comicId, comic.comicTitle).track()
        // A failed follow stops here; addFavorite has already emitted the snackbar, and no dialog
        // or notification work follows.
        val result = addFavorite(comic.comicId).getOrNull() ?: return
        // The mission dialog appears only when the follow result carries an achieved mission.
        result.achievedMission?.let { missionAchieveDialogState.show(it) }
        // A failed detail fetch yields a null summary, which makes both notification calls below
        // return without doing anything, while the favorite stays registered.
        val comicTicketSummary = getComicDetail(comic.comicId).getOrNull()?.comicTicketSummary
        enableNotificationComic(comic.comicId, comicTicketSummary)
        setComicTicketNotification(context, comic.comicId, comic.comicTitle, comic.thumbnailImageUrl, comicTicketSummary)
    }

    /**
     * 読んだ作品のお気に入り解除: チケットの通知を取り消してOFFにする
     */
    suspend fun unfollowComic(comic: FavoriteReadHistoryComicModel, context: Context) {
        ReproValteVio.HistoryFavoriteRemove(comic.comicId, comic.comicTitle).track()
        // The removed Comic is not used; getOrNull only serves to stop on failure, leaving
        // notifications untouched.
        removeFavorite(comic.comicId).getOrNull() ?: return
        // The local notification is cancelled synchronously, while the server-side switch is
        // turned off in a background coroutine.
        cancelComicTicketNotification(context, comic.comicId)
        disableNotificationComic(comic.comicId)
    }

    /**
     * 漫画のお気に入り解除を行う
     *
     * @param comicId お気に入り登録解除する漫画ID
     */
    suspend fun removeFavorite(comicId: String): Result<Comic> {
        return try {
            val result = comicsRepository.removeFollowComic(comicId)

            val data = comicsRepository.getReadComicsDetailCache()
            readHistoryState = DataState.Success(
                model = ReadHistoryModel(data),
            )

            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e)
            _showErrorSnackbarEffect.emit(e)
            Result.failure(e)
        }
    }

    /**
     * 漫画の通知解除をする
     *
     * @param context
     * @param comicId 保有しているチケットを通知された漫画のID
     */
    fun cancelComicTicketNotification(
        context: Context,
        comicId: String,
    ) {
        val worker = ComicTicketNotificationWorkManager(context)
        // Cancels by comic ID, the same value setComicTicketNotification passes first when
        // scheduling.
        worker.cancelNotificationRequestById(comicId)
    }

    /**
     * 漫画の通知設定をAPIを呼びOFFにする
     *
     * @param comicId お気に入り、既読リストにある漫画ID
     */
    fun disableNotificationComic(comicId: String) {
        // The caller does not wait for the API and failures are only logged, so the server switch
        // may stay on without the screen knowing.
        viewModelScope.launch {
            try {
                notificationRepository.setComicEnabled(
                    comicId = comicId,
                    isEnabled = false,
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * 漫画の通知設定をAPIを呼びONにする
     *
     * @param comicId お気に入り、既読リストにある漫画ID
     * @param comicTicketSummary チケット通知用の漫画情報
     */
    fun enableNotificationComic(
        comicId: String,
        comicTicketSummary: ComicTicketSummary?,
    ) {
        // Comics without a ticket summary keep whatever notification setting they already had.
        comicTicketSummary ?: return // 通知対象でないものはON OFF関与させない

        viewModelScope.launch {
            try {
                notificationRepository.setComicEnabled(
                    comicId = comicId,
                    isEnabled = true,
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    var isFirstLaunch: Boolean by mutableStateOf(true)

    /**
     * 漫画の詳細取得を行う
     *
     * @param comicId 取得したい漫画ID
     */
    suspend fun getComicDetail(comicId: String): Result<ComicDetail> {
        return try {
            val result = comicsRepository.getComicDetail(comicId, null)
            Result.success(result)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failure(e)
        }
    }

    /**
     * チケット枚数通知設定をする
     *
     * @param context
     * @param comicId 通知対象の漫画ID
     * @param comicTitle 通知対象の漫画タイトル
     * @param imageUrl 通知する画像
     * @param comicTicketSummary チケット情報（マックスチケットの枚数に満たない場合のみ通知する）
     */
    fun setComicTicketNotification(
        context: Context,
        comicId: String,
        comicTitle: String,
        imageUrl: String,
        comicTicketSummary: ComicTicketSummary?,
    ) {
        comicTicketSummary ?: return // チケット情報がない場合は通知しない

        // チケットがすべてすでに全回復されている場合は通知しない
        if (comicTicketSummary.remain >= comicTicketSummary.maximum) return

        // Reaching this point means remain is below maximum: for example, remain 3 of maximum 5
        // schedules a notification, while 5 of 5 returned above.
        val worker = ComicTicketNotificationWorkManager(context)

        // The notification is keyed by comicId and timed by fullChargeTimestamp from the summary.
        worker.setNotification(
            comicId,
            comicTicketSummary.fullChargeTimestamp,
            comicTitle,
            imageUrl,
        )
    }
}
