/*
 * Shows one purchased comic episode in a Compose viewer inside a view-binding layout. The
 * EpisodeBuyResult travels in the launching intent: start() writes it under KEY_BUY_RESULT, and
 * the episodeBuyResult getter reads it back on every access. That value seeds the Koin view model
 * and the screen type this activity reports. The composed content writes the view model's current
 * result back into the intent, opens other screens through ACTION_VIEW intents built from
 * navigation URIs or by launching them directly, and switches full screen through a lazily created
 * controller.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import action.LaunchAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.preferences2.PreferencesStore as AppPreferences
import app.theme.AppTheme
import jp.rallelix.da.modules.core.navigation.DalreroWriteNavigation
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.PalcyNavigation
import jp.rallelix.da.modules.core.navigation.PurchaseCoinNavigation
import jp.rallelix.da.modules.core.navigation.SkyflagAppRewardNavigation
import jp.rallelix.da.modules.feature.comic.ComicActivity
import jp.rallelix.da.modules.feature.comic.viewer.databinding.ActivityViewerBinding
import jp.rallelix.da.modules.core.extensions.setSecureWindow
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.notification.ComicTicketDescriptionDialogActivity
import jp.rallelix.da.modules.core.notification.NotificationSettingsChecker as NotificationPermissions
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.EpisodeBuyResult
import jp.rallelix.da.modules.model.palcy.share
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ViewerActivity : AppCompatActivity(), PalcyScreenTypeProvider {
    companion object {
        /**
         * The single key for both writing the extra in start() and reading it in the getter, so
         * the two always agree.
         */
        private const val KEY_BUY_RESULT = "key_buy_result"

        fun start(
            activity: Activity,
            episodeBuyResult: EpisodeBuyResult
        ) {
            val intent = Intent(activity, ViewerActivity::class.java).apply {
                putExtra(KEY_BUY_RESULT, episodeBuyResult)
            }
            activity.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityViewerBinding.inflate(layoutInflater) }
    /**
     * This is re-read from the intent each time rather than cached, so after the composed effect
     * replaces the extra, later reads such as palcyScreenType see the newer result; requireNotNull
     * throws IllegalArgumentException if the extra is absent.
     */
    private val episodeBuyResult: EpisodeBuyResult
        get() = requireNotNull(intent.getParcelableExtra<EpisodeBuyResult>(KEY_BUY_RESULT))
    /**
     * Created on the first setFullScreen callback, not when the activity starts.
     */
    private val fullScreenManager by lazy { FullScreenController(this) }
    private val sharedPreferences by inject<AppPreferences>()
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Viewer(episodeBuyResult.episode.comicId, episodeBuyResult.episode.id)
    /**
     * The result is read only when the view model is first requested, which happens after onCreate
     * has set up the composed content and the intent carries the extra.
     */
    private val viewModel by viewModel<ViewerViewModel> { parametersOf(episodeBuyResult) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSecureWindow(true)

        binding.composeView.setContent {
            AppTheme.wrapContent {
                // episodeBuyResultに変化があればintentに更新する。
                LaunchedEffect(viewModel.episodeBuyResult) {
                    // Writing into the activity's own intent lets the episodeBuyResult getter, and
                    // therefore the reported screen type, follow the episode the view model
                    // currently holds.
                    intent.putExtra(KEY_BUY_RESULT, viewModel.episodeBuyResult)
                }
                Viewer(
                    viewModel,
                    onNavigationButtonClick = ::finish,
                    navigateToDalreroWrite = { comic, episode -> open(DalreroWriteNavigation(comicId = comic.id, episodeId = episode.id)) },
                    navigateToComic = { recommendedComic ->
                        ComicActivity.launch(LaunchAction.create(this, recommendedComic.id))
                    },
                    navigateToGiftbox = { open(GiftBoxNavigation) },
                    openComicShareChooser = {
                        it.share(this, getString(R.string.m2))
                    },
                    openPurchaseCoin = { open(PurchaseCoinNavigation) },
                    openSkyflagAppReward = { open(SkyflagAppRewardNavigation) },
                    openGiftbox = { open(GiftBoxNavigation) },
                    onFavoriteSucceeded = {
                        if (sharedPreferences.comicTicketDescriptionDialogOpenedTimestamp == 0L) {
                            // A zero timestamp means the description dialog path has never run.
                            // Recording the time first makes this block run at most once: for
                            // example, after the first favorite stores a nonzero time, a second
                            // favorite skips it even if notifications were still off.
                            sharedPreferences.updateComicTicketDescriptionDialogOpenedTimestamp(System.currentTimeMillis())
                            if (!NotificationPermissions.isNotificationAllowed(this)) {
                                // The dialog is started only when notifications are not allowed;
                                // otherwise the recorded timestamp alone marks the step as done.
                                ComicTicketDescriptionDialogActivity.start(this)
                            }
                        }
                    },
                    setFullScreen = { fullScreen ->
                        fullScreenManager.setFullScreen(fullScreen)
                    },
                    shouldShowTutorial = false,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** Opens another screen by its route, in the main screen. */
    private fun open(navigation: PalcyNavigation) = startActivity(Intent(Intent.ACTION_VIEW, navigation.uri))
}
