/*
 * Renders the horoscope screen in a scaffold with a back-arrow app bar, picking the body from the
 * current HoroscopeState. Loading shows a full-size loading view, and Error shows an error view
 * with the state's message and a button that calls onReload. Success switches on the available
 * horoscope type, and only PALCY2023 gets real content. The caller owns the state and supplies it
 * as a Compose State, for example collected from HoroscopeViewModel.state.
 */
package jp.rallelix.da.modules.feature.horoscope

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.horoscope.palcy2023.Horoscope2023Screen
import jp.rallelix.da.modules.model.palcy.HoroscopeAvailable

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun HoroscopeLoadingScreen(
    state: State<HoroscopeState>,
    onClickBackArrow: () -> Unit,
    onReload: () -> Unit,
    openComicDetail: (String) -> Unit
) {
    // One scroll state is passed to both AppBar and Horoscope2023Screen, so the bar sees the 2023
    // content's scroll position; in loading and error states nothing scrolls it.
    val scrollState = rememberScrollState()
    Scaffold(
        topBar = {
            AppBar(
                state = scrollState,
                title = stringResource(id = R.string.horoscope_title),
                content = { AppBarArrowBackIconButton(onClick = onClickBackArrow) }
            )
        }
    ) { paddingValues ->
        val activity = LocalContext.current as FragmentActivity
        // Reading state.value inside this composable subscribes it to the State, so each new
        // HoroscopeState recomposes the body.
        val horoscopeState = state.value
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            when (horoscopeState) {
                is HoroscopeState.LoadingState -> {
                    PalcyLoading(
                        modifier = Modifier.fillMaxSize()
                    )
                }

                is HoroscopeState.Error -> {
                    PalcyError(
                        modifier = Modifier.fillMaxSize(),
                        message = horoscopeState.errorMessage,
                        buttonAction = onReload
                    )
                }

                is HoroscopeState.Success -> {
                    // Only PALCY2023 has a screen here. calculateWindowSizeClass needs the
                    // activity, which is why the context is cast to FragmentActivity above;
                    // hosting this outside a FragmentActivity throws at that cast.
                    when (horoscopeState.availableType) {
                        HoroscopeAvailable.HoroscopeType.PALCY2023 -> {
                            Horoscope2023Screen(
                                scrollState = scrollState,
                                windowSizeClass = calculateWindowSizeClass(activity = activity),
                                onClickRecommendComic = openComicDetail
                            )
                        }

                        // Every other type, UNKNOWN included, falls back to the error view with no
                        // message, so the user can only retry through onReload.
                        HoroscopeAvailable.HoroscopeType.PALCY2021,
                        HoroscopeAvailable.HoroscopeType.MOON,
                        HoroscopeAvailable.HoroscopeType.SPOONFUL,
                        HoroscopeAvailable.HoroscopeType.UNKNOWN -> {
                            PalcyError(
                                modifier = Modifier.fillMaxSize(),
                                buttonAction = onReload
                            )
                        }
                    }
                }
            }
        }
    }
}
