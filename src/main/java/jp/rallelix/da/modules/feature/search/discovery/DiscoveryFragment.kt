package jp.rallelix.da.modules.feature.search.discovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import jp.rallelix.da.modules.core.compose.foundation.rememberLazyListStateForever
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.GenreListNavigation
import jp.rallelix.da.modules.core.navigation.TagNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.feature.search.genre.GenreType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DiscoveryFragment : PalcyFragment() {

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Discovery
    /**
     * Scoped to the host activity, so the state outlives this fragment's view and is shared with
     * other fragments in that activity.
     */
    private val viewModel: DiscoveryViewModel by sharedViewModel()

    companion object {
        fun newInstance() = DiscoveryFragment()
    }

    /**
     * Opt-in needed because calculateWindowSizeClass is an experimental Material3 API.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val discoveryState by viewModel.state.collectAsState()
                    val conditions by viewModel.conditions.collectAsState()
                    // derivedStateOf tracks reads of both delegated states, so it recomputes
                    // without remember keys. True only once data loaded and conditions are
                    // non-null.
                    val isSuccess by remember {
                        derivedStateOf {
                            discoveryState is DiscoveryState.Success && conditions != null
                        }
                    }
                    val swipeRefreshState = rememberSwipeRefreshState(!isSuccess)
                    // Each list needs a distinct key so their scroll positions are stored
                    // separately. Sharing a key would make two lists share one saved position.
                    val discoverySuccessListState = rememberLazyListStateForever("discovery_success")
                    val mostlySearchComicListState = rememberLazyListStateForever("discovery_mostly_search_comic_list")
                    val completedComicListState = rememberLazyListStateForever("discovery_completed_comic_list")
                    val shortStoryComicListState = rememberLazyListStateForever("discovery_short_story_comic_list")
                    // Lets the Compose lists pass scroll deltas to a View-based scrolling parent.
                    val nestedScrollConnection = rememberNestedScrollInteropConnection()

                    // The content lambda gets the value it is drawing, so during a fade the
                    // outgoing screen keeps its old conditions.
                    Crossfade(targetState = conditions) {
                        // The situation row's "more" opens the SITUATION genre list. The
                        // short-story header opens the fixed "short_story" tag.
                        DiscoveryScreen(
                            discoveryModel = it,
                            discoveryState = discoveryState,
                            swipeRefreshState = swipeRefreshState,
                            lazyListState = discoverySuccessListState,
                            nestedScrollConnection = nestedScrollConnection,
                            mostlySearchComicsLazyListState = mostlySearchComicListState,
                            completedComicsLazyListState = completedComicListState,
                            shortStoryComicsLazyListState = shortStoryComicListState,
                            windowSizeClass = calculateWindowSizeClass(requireActivity()),
                            onReload = viewModel::loadDiscoveries,
                            onClickMostlySearchComic = {
                                startComicActivity(it.id)
                            },
                            onClickCompletedComic = {
                                startComicActivity(it.comic.id)
                            },
                            onClickBanner = {
                                it.link.navigate(requireActivity(), findNavController())
                            },
                            onClickGenreTag = {
                                startTagActivity(it.tag.id)
                            },
                            onClickGenreTagMore = {
                                navigateGenreList(GenreType.DEFAULT)
                            },
                            onClickCategoryTag = {
                                startTagActivity(it.tag.id)
                            },
                            onClickCategoryTagMore = {
                                navigateGenreList(genreType = GenreType.CATEGORY)
                            },
                            onClickEmotionTag = {
                                startTagActivity(it.tag.id)
                            },
                            onClickEmotionTagMore = {
                                navigateGenreList(genreType = GenreType.EMOTION)
                            },
                            onClickSituationTag = {
                                startTagActivity(it.id)
                            },
                            onClickSituationTagMore = {
                                navigateGenreList(genreType = GenreType.SITUATION)
                            },
                            onClickShortStoryComic = {
                                startComicActivity(it.id)
                            },
                            onClickShortStoryComicMore = {
                                startTagActivity("short_story")
                            }
                        )
                    }
                }
            }
        }
    }

    private fun navigateGenreList(genreType: GenreType) {
        // Passes the enum ordinal, so reordering GenreType's constants changes which list opens.
        findNavController().navigate(palcyNavigation = GenreListNavigation(genreType.ordinal))
    }

    private fun startComicActivity(comicId: String) {
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comicId))
    }

    private fun startTagActivity(tagId: String) {
        findNavController().navigate(palcyNavigation = TagNavigation(tagId))
    }
}
