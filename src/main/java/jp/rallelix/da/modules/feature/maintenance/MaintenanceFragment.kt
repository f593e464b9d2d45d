/*
 * Shows the maintenance screen in Compose and reacts to the health state held by
 * MaintenanceViewModel. A health check starts through LifecycleEffect and again on each reload
 * tap. While `checking` is true a loading overlay covers the screen and reload is disabled.
 * Changes to `error` choose what happens next: stay on this screen, go to force update, or open
 * the main activity. Throwables from the view model appear as snackbars.
 */
package jp.rallelix.da.modules.feature.maintenance

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.StartMainActivityAction
import app.theme.AppTheme.wrapContent
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.action.core.error.httpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.ForceUpdateNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.model.palcy.results.proguard.Error
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class MaintenanceFragment : Fragment() {
    private val viewModel by viewModel<MaintenanceViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setContent {
            wrapContent {
                // `collectAsState()` takes no initial value here, which the library offers only
                // for StateFlow, so both values start from the view model's current state.
                val error by viewModel.error.collectAsState()
                val checking by viewModel.checking.collectAsState()
                val scope = rememberCoroutineScope()
                val scaffoldState = remember { SnackbarHostState() }
                // Held with `remember`, so it survives recomposition but resets to true when the
                // view is recreated.
                var isReloadBtnEnabled by remember { mutableStateOf(true) }
                val activity = LocalContext.current as Activity

                LifecycleEffect({ viewModel.checkHealth() })
                // Keyed on Unit, so the collector starts once when this content enters composition
                // and runs until it leaves. `showSnackbar` suspends until the snackbar is
                // dismissed, so later throwables wait their turn. Null throwables, and those
                // without an HTTP message, show nothing.
                LaunchedEffect(Unit) {
                    viewModel.throwable.collect(
                        object : FlowCollector<Throwable?> {
                            override suspend fun emit(value: Throwable?) {
                                handleError(value)
                            }

                            private suspend fun handleError(e: Throwable?) {
                                e?.httpErrorMessageWithCode?.let {
                                    scaffoldState.showSnackbar(it)
                                }
                            }
                        }
                    )
                }
                // Runs again on each change of `error`. Only `ForceUpdate` and `Ok` leave this
                // screen. `Maintenance`, `Http` and null keep it as it is.
                LaunchedEffect(error) {
                    when (error) {
                        is Error.Maintenance -> {}
                        is Error.ForceUpdate -> {
                            findNavController().navigate(ForceUpdateNavigation)
                        }
                        Error.Ok -> {
                            StartMainActivityAction(requireActivity()).dispatch()
                            // The main activity is started before this one finishes.
                            requireActivity().finishAfterTransition()
                        }
                        is Error.Http -> {
                        }
                        null -> {}
                    }
                }

                BackHandler {
                    // Back closes this activity and the ones below it in the task, rather than
                    // popping navigation.
                    activity.finishAffinity()
                }

                // `model` is null unless the state is `Maintenance`.
                MaintenanceScreen(
                    model = error as? Error.Maintenance,
                    enableReload = isReloadBtnEnabled && !checking,
                    snackbarHostState = scaffoldState,
                    onClickXButton = {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(X_URL)))
                    },
                    onClickReload = {
                        viewModel.checkHealth()
                        isReloadBtnEnabled = false
                        // Re-enable the reload button after a short delay.
                        scope.launch {
                            // For example, a tap at 0 ms disables reload until 1,000 ms. This job
                            // uses the composition's scope, so it is cancelled if the screen
                            // leaves composition.
                            delay(RELOAD_ENABLE_DELAY)
                            isReloadBtnEnabled = true
                        }
                    }
                )
                // Drawn after MaintenanceScreen, so the overlay sits on top of it.
                if (checking) {
                    PalcyLoading(
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }

    companion object {
        private const val X_URL = "https://x.com/example_account"
        /**
         * Reload lockout after a tap, in milliseconds.
         */
        private const val RELOAD_ENABLE_DELAY = 1_000L
    }
}
