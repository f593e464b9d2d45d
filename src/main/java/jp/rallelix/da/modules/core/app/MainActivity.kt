/*
 * Hosts the main screen: a navigation host with a bottom tab bar, launched with a tab-name extra
 * or a deep-link host that onNewIntent turns into a selected tab. onCreate wires view-model
 * LiveData to tab badges, tab switches and onboarding navigation, and it wires a flow of purchase
 * results to a snackbar. Fragment lifecycle callbacks on the navigation host's children run a
 * health check on each resume. That check can redirect to maintenance or force-update screens, or
 * on success start the update flow handled by CheckInAppUpdateCollector. Tab data is refreshed
 * through updatePalcyInfo on each resume and on each arrival at a top-level tab.
 */
package jp.rallelix.da.modules.core.app

import app.navigation.StartMainActivityAction
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.snackbar.Snackbar
import com.safedk.android.utils.Logger
import app.binding.MainBinding
import app.ui.errors.HttpErrorDialogs
import app.health.HealthViewModel
import java.net.HttpURLConnection
import jp.rallelix.da.modules.core.app.terms.TermsOfServiceActivity
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType
import jp.rallelix.da.modules.core.interfaces.ScreenTypeViewModel
import jp.rallelix.da.modules.core.navigation.ForceUpdateNavigation
import jp.rallelix.da.modules.core.navigation.MaintenanceNavigation
import jp.rallelix.da.modules.core.navigation.OnboardingNavigation
import jp.rallelix.da.modules.core.navigation.WalkThroughNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.forceupdate.ForceUpdateFragment
import jp.rallelix.da.modules.feature.maintenance.MaintenanceFragment
import jp.rallelix.da.modules.model.palcy.DayOfWeek
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.preferences.OnboardingMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.action.RequestMainFragmentAction
import com.google.android.play.core.ktx.AppUpdateResult
import app.theme.AppColors
import timber.log.Timber
import app.tracker.TrackerRegistry

class MainActivity : AppCompatActivity() {

    companion object {

        /**
         * Extra key holding a MainTab name; intentFor writes it and fragmentType reads it back.
         */
        private const val KEY_MAIN_FRAGMENT = "key_main_fragment"

        /**
         * Matched in onActivityResult; CheckInAppUpdateCollector passes the same value as a
         * literal, so both must change together.
         */
        private const val REQUEST_CODE_APP_UPDATE = 1000
        private const val DAYS_FOR_UPDATE = 2

        /**
         * Stores the tab as its enum name, e.g. MainTab.MYPAGE becomes "MYPAGE", which
         * fragmentType turns back into the enum.
         */
        fun intentFor(activity: Activity, fragmentType: MainTab): Intent {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(KEY_MAIN_FRAGMENT, fragmentType.name)
            return intent
        }

        fun intentFromDeepLink(activity: Activity): Intent {
            // Maps the host of the calling activity's intent data to a tab, e.g. host "follows"
            // gives FOLLOW. Missing data, a null host or an unrecognised host all fall back to
            // HOME.
            val deepLinkType = when (activity.intent.data?.host) {
                "home" -> MainTab.HOME
                "serialization" -> MainTab.SERIALIZATION
                "discovery" -> MainTab.DISCOVERY
                "follows" -> MainTab.FOLLOW
                "mypage" -> MainTab.MYPAGE
                else -> MainTab.HOME
            }
            return intentFor(activity, deepLinkType)
        }

        /**
         * Opens MainActivity on the tab named by the deep link carried in the action's activity
         * intent.
         */
        fun startFromAction(action: StartMainActivityAction) {
            val intent = intentFromDeepLink(action.activity)
            safedkStartActivity(action.activity, intent)
        }

        // Logs the call before starting the activity; a null intent is ignored.
        @JvmStatic
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    private val healthViewModel: HealthViewModel by viewModel()

    private val viewModel: MainViewModel by viewModel()

    private val scrollerViewModel: ScreenTypeViewModel by viewModel()

    /**
     * Holds the collection started by checkInAppUpdateFlexible, so repeated health checks do not
     * start a second collector while one is active.
     */
    private var inAppUpdateJob: Job? = null

    /**
     * Inflated on first use, which is setContentView in onCreate; every later access returns the
     * same views.
     */
    private val binding: MainBinding by lazy { MainBinding.inflate(layoutInflater) }

    private val notificationColor by lazy { ContextCompat.getColor(this, CoreR.color.notification_badge) }

    /**
     * Ties the fragment callbacks to the navigation host's view lifecycle. They are registered
     * when that view lifecycle is created and unregistered when it is destroyed, so each
     * registration is paired with a removal.
     */
    private val navHostFragmentLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // False means non-recursive: only fragments directly in the navigation host's child
            // manager trigger checkHealth, not fragments nested inside them.
            navHostFragment.childFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            navHostFragment.childFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
        }
    }

    /**
     * Runs a health check each time a navigation-host child fragment resumes, passing that
     * fragment so the check knows which screen is showing.
     */
    private val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
            Timber.d("onFragmentResumed: $fragment")
            checkHealth(fragment)
        }
    }

    /**
     * Looked up on every access rather than cached; the cast throws if R.id.nav_host is not a
     * NavHostFragment.
     */
    private val navHostFragment: NavHostFragment get() = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment

    private val navController get() = navHostFragment.navController

    /**
     * Reads the current intent, so it reflects setIntent in onNewIntent. A missing extra gives
     * HOME, and a name not in MainTab makes valueOf throw IllegalArgumentException.
     */
    private val fragmentType: MainTab get() = intent.getStringExtra(KEY_MAIN_FRAGMENT).let { if (it != null) MainTab.valueOf(it) else MainTab.HOME }

    private fun checkHealth(fragment: Fragment) {
        // Dialog fragments observe with the activity's lifecycle; other fragments use their view
        // lifecycle, so observation ends with that view, and such a fragment must have a view.
        val lifecycleOwner = if (fragment is DialogFragment) this else fragment.viewLifecycleOwner
        healthViewModel.fetchStatusCode().observe(lifecycleOwner) {
            Timber.d("checkHealth: error=$it")
            // Status codes other than 503, 412 and 200 are ignored.
            when (it) {
                HttpURLConnection.HTTP_UNAVAILABLE -> { // 503
                    // The instance check keeps the maintenance screen, when it resumes itself,
                    // from navigating to maintenance again.
                    if (fragment !is MaintenanceFragment) {
                        navController.navigate(palcyNavigation = MaintenanceNavigation)
                    }
                }
                HttpURLConnection.HTTP_PRECON_FAILED -> { // 412
                    // The same guard applies for the force-update screen.
                    if (fragment !is ForceUpdateFragment) {
                        navController.navigate(palcyNavigation = ForceUpdateNavigation)
                    }
                }
                HttpURLConnection.HTTP_OK -> { // 200
                    // A healthy status is the only case that leads to the in-app update check.
                    checkInAppUpdateFlexible()
                }
            }
        }
    }

    private fun checkInAppUpdateFlexible() {
        // A new collector is launched only when there is no job yet or the previous one has
        // finished; observeUpdates(0) is still requested on every call.
        if (inAppUpdateJob?.isActive != true) {
            inAppUpdateJob = lifecycleScope.launch {
                // The job runs in lifecycleScope, so collection is cancelled when the activity is
                // destroyed.
                healthViewModel.getEvents().collect(CheckInAppUpdateCollector(this@MainActivity, this@MainActivity))
            }
        }
        healthViewModel.observeUpdates(0)
    }

    private fun checkLogin() {
        // A long snackbar with the login-bonus icon appears only when the result carries a bonus
        // title; a null bonus or title shows nothing.
        viewModel.login().observe(this) { login ->
            login.loginBonus?.title?.also { title ->
                Snackbar.make(binding.fragmentContainer, title, Snackbar.LENGTH_LONG).setLeftDrawable(CoreR.drawable.ic_login_bonus).show()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun enableEdgeToEdge() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(scrim = AppColors.swatch12.toArgb()),
            navigationBarStyle = SystemBarStyle.light(
                AppColors.swatch11.toArgb(),
                AppColors.swatch12.toArgb(),
            ),
        )
        WindowInsetsControllerCompat(window, window.decorView).setSystemBarsBehavior(2)
    }

    /**
     * Puts the icon left of the snackbar text with padding and centers the text. If the text view
     * is not found, the snackbar is returned unchanged.
     */
    private fun Snackbar.setLeftDrawable(@DrawableRes idRes: Int): Snackbar {
        view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            setCompoundDrawablesWithIntrinsicBounds(idRes, 0, 0, 0)
            compoundDrawablePadding = resources.getDimensionPixelOffset(CoreR.dimen.snackbar_icon_padding)
            gravity = Gravity.CENTER
        }
        return this
    }

    @Suppress("WeakerAccess")
    internal fun showChargeCoinResultSnackBar(coin: Int) {
        val text = getString(CoreR.string.charge_coin_result, coin)
        Snackbar.make(binding.fragmentContainer, text, Snackbar.LENGTH_SHORT).show()
    }

    private fun updateFavoriteTabStatus() {
        // Skips the request, and with it any error dialog, when the view model reports that no new
        // favorite data is needed.
        if (!viewModel.needsNewFavoriteData()) return
        viewModel.updateFavoriteTabStatus().observe(this) {
            // Only errors are handled here, by showing the HTTP error for the root view.
            if (it is DataState.Error) {
                HttpErrorDialogs.showHttpError(it.error, this, binding.root)
            }
        }
    }

    // Snackbar を出す場合があるのでタイミングは注意
    private fun updatePalcyInfo() {
        // Reached from onResume and from the destination listener on each top-level tab, so these
        // steps can run more than once per visit.
        updateSerializationIcon()
        checkLogin()
        viewModel.updateMypageTabStatus()
        updateFavoriteTabStatus()
        viewModel.queryPurchasesAndConsume()
    }

    private fun updateSerializationIcon() {
        // Picks the serialization tab icon for today, e.g. Wednesday sets
        // ic_serialization_wednesday; the when covers all seven days.
        val iconRes = when (DayOfWeek.today()) {
            DayOfWeek.MONDAY -> R.drawable.ic_serialization_monday
            DayOfWeek.TUESDAY -> R.drawable.ic_serialization_tuesday
            DayOfWeek.WEDNESDAY -> R.drawable.ic_serialization_wednesday
            DayOfWeek.THURSDAY -> R.drawable.ic_serialization_thursday
            DayOfWeek.FRIDAY -> R.drawable.ic_serialization_friday
            DayOfWeek.SATURDAY -> R.drawable.ic_serialization_saturday
            DayOfWeek.SUNDAY -> R.drawable.ic_serialization_sunday
        }
        binding.bottomNavigationView.menu.findItem(R.id.serialization).icon = ContextCompat.getDrawable(this, iconRes)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result for the update started with this request code is handled, and the check
        // time is recorded only when resultCode is 0.
        if (requestCode == REQUEST_CODE_APP_UPDATE) {
            if (resultCode == 0) {
                healthViewModel.recordCheckTime()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs installSplashScreen before super.onCreate; the theme is
        // set afterwards, before the content view.
        installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setTheme(CoreR.style.Theme_App)
        setContentView(binding.root)

        // Each new view lifecycle of the navigation host gets the observer that registers the
        // fragment callbacks, so health checks begin once that view exists.
        navHostFragment.viewLifecycleOwnerLiveData.observe(this) { lifecycleOwner: LifecycleOwner ->
            lifecycleOwner.lifecycle.addObserver(navHostFragmentLifecycleObserver)
        }

        // Only when the walkthrough should show does this observe the mode. DEFAULT and
        // WALKTHROUGH go to the walkthrough, ONBOARDING goes to onboarding, and null does nothing.
        if (viewModel.shouldShowWalkThrough()) {
            viewModel.onboardingGroup.observe(this) { mode ->
                when (mode) {
                    OnboardingMode.DEFAULT -> {
                        navController.navigate(palcyNavigation = WalkThroughNavigation)
                    }
                    OnboardingMode.WALKTHROUGH -> {
                        navController.navigate(palcyNavigation = WalkThroughNavigation)
                    }
                    OnboardingMode.ONBOARDING -> {
                        navController.navigate(palcyNavigation = OnboardingNavigation)
                    }
                    null -> {
                        // do nothing
                    }
                }
            }
        }

        // The tab bar is visible only on the five top-level destinations; arriving at one also
        // refreshes tab data, which can show snackbars.
        navController.addOnDestinationChangedListener { _: NavController, dest: NavDestination, _: Bundle? ->
            binding.bottomNavigationView.visibility = if (dest.id in listOf(
                    R.id.homeFragment,
                    R.id.serializationFragment,
                    R.id.discoveryFragment,
                    R.id.favoriteFragment,
                    R.id.mypageFragment,
                )
            ) View.VISIBLE else View.GONE
            if (binding.bottomNavigationView.visibility == View.VISIBLE) updatePalcyInfo()
        }
        // Binds tab selection to navigation, so setting selectedItemId elsewhere navigates to the
        // matching destination.
        binding.bottomNavigationView.setupWithNavController(navController)
        // Reselecting the current tab emits its ScreenType to observers of scrollerViewModel, with
        // discovery mapped to Search; unknown item ids emit nothing.
        binding.bottomNavigationView.setOnItemReselectedListener { item: MenuItem ->
            val screenType = when (item.itemId) {
                R.id.home -> {
                    ScreenType.Home
                }
                R.id.serialization -> {
                    ScreenType.Serialization
                }
                R.id.discovery -> {
                    ScreenType.Search
                }
                R.id.favorite -> {
                    ScreenType.Favorite
                }
                R.id.mypage -> {
                    ScreenType.Mypage
                }
                else -> {
                    return@setOnItemReselectedListener
                }
            }
            scrollerViewModel.emitScreenType(screenType)
        }
        // True adds or reuses the mypage badge in the notification color; false removes it.
        viewModel.isUpdateMypageTabStatus.observe(this) { isNeedUpdate ->
            if (isNeedUpdate) {
                binding.bottomNavigationView.getOrCreateBadge(R.id.mypage).backgroundColor = notificationColor
            } else {
                binding.bottomNavigationView.removeBadge(R.id.mypage)
            }
        }
        // Each request switches tabs by setting selectedItemId, which navigates through the
        // binding set up above.
        viewModel.requestFragment.observe(this) { request ->
            val itemId = when (request.type) {
                RequestMainFragmentAction.Type.HOME -> R.id.home
                RequestMainFragmentAction.Type.SERIALIZATION -> R.id.serialization
                RequestMainFragmentAction.Type.DISCOVERY -> R.id.discovery
                RequestMainFragmentAction.Type.FAVORITE -> R.id.favorite
                RequestMainFragmentAction.Type.MYPAGE -> R.id.mypage
            }
            binding.bottomNavigationView.selectedItemId = itemId
        }

        // The favorite tab badge follows the same true and false rule.
        viewModel.isUpdateFavoriteTabStatus.observe(this) { isNeedUpdate ->
            if (isNeedUpdate) {
                binding.bottomNavigationView.getOrCreateBadge(R.id.favorite).backgroundColor = notificationColor
            } else {
                binding.bottomNavigationView.removeBadge(R.id.favorite)
            }
        }

        // Purchase results are collected for the activity's whole lifetime; ChargeResultCollector
        // drops those arriving while not resumed.
        lifecycleScope.launch {
            viewModel.chargesResult.collect(ChargeResultCollector(this@MainActivity, this@MainActivity))
        }

        // One-shot observer: it removes itself after the first value and reports that value only
        // if the update is already downloaded.
        val liveData = healthViewModel.observeUpdates(0)
        liveData.observe(
            this,
            object : Observer<AppUpdateResult> {
                override fun onChanged(value: AppUpdateResult) {
                    if (value is AppUpdateResult.Downloaded) {
                        healthViewModel.reportDownloadResult(value)
                    }
                    liveData.removeObserver(this)
                }
            },
        )

        // The launch intent goes through the same tab selection and deep-link handling as later
        // intents.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Must come before fragmentType is read, because fragmentType reads the activity's current
        // intent.
        setIntent(intent)
        val fragment = when (fragmentType) {
            MainTab.HOME -> R.id.home
            MainTab.SERIALIZATION -> R.id.serialization
            MainTab.DISCOVERY -> R.id.discovery
            // The FOLLOW tab maps to the favorite menu item.
            MainTab.FOLLOW -> R.id.favorite
            MainTab.MYPAGE -> R.id.mypage
        }
        // Skipping an item that is already selected keeps a repeated intent from counting as a
        // reselect, which would emit a ScreenType.
        if (binding.bottomNavigationView.selectedItemId != fragment) {
            binding.bottomNavigationView.selectedItemId = fragment
        }
        // The navigation graph handles the intent's deep link after the tab has been selected.
        navController.handleDeepLink(intent)
    }

    override fun onResume() {
        super.onResume()
        updatePalcyInfo()

        // Tracking runs only when the terms screen is not started; a user who still needs the
        // terms screen is sent to TermsOfServiceActivity and is not tracked on this resume.
        if (viewModel.shouldShowTermsOfService()) {
            safedkStartActivity(this, TermsOfServiceActivity.createIntent(this))
        } else {
            TrackerRegistry.trackActivity(this)
        }
    }
}
