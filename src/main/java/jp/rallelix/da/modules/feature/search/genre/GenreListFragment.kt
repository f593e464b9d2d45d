/*
 * Shows the full list of one kind of discovery tag and lets the user jump from a tag to its page.
 * The fragment starts a load in onCreate, then builds a ComposeView that observes the view model's
 * conditions LiveData and passes each state, with callbacks, into GenreListScreen. GenreListScreen
 * picks the title and the tag collection from the GenreType, and shows an error fill with a reload
 * button when there is no model. Every tag tap logs a tracking event first, then navigates with
 * the tag's id.
 */
package jp.rallelix.da.modules.feature.search.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.tracking.discovery.TapGenreListTagEmotion
import app.tracking.discovery.TapGenreListTagGenre
import app.tracking.discovery.TapGenreListTagSituation
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.TagNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.PalcyErrorFill
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.search.genre.item.GenreTagList
import jp.rallelix.da.modules.feature.search.genre.item.SituationTagList
import jp.rallelix.da.modules.model.palcy.DiscoveryConditions
import jp.rallelix.da.modules.model.palcy.TagGenre
import jp.rallelix.da.modules.model.palcy.TagSituation

@Composable
fun GenreListScreen(
    state: DataState<DiscoveryConditions?>?,
    genreType: GenreType,
    onClickBackArrow: () -> Unit,
    onReload: () -> Unit,
    onTapGenreTag: (TagGenre) -> Unit,
    onTapSituationTag: (TagSituation) -> Unit,
) {
    // One LazyListState is handed to both AppBar and whichever list is shown, so the bar and the
    // list share a single scroll position.
    val scrollState = rememberLazyListState()
    // The when covers all four GenreType values, so adding a value forces a new title here.
    val titleResId = when (genreType) {
        GenreType.DEFAULT -> R.string.genre_list_title_genre
        GenreType.EMOTION -> R.string.genre_list_title_emotion
        GenreType.SITUATION -> R.string.genre_list_title_situation
        GenreType.CATEGORY -> R.string.genre_list_title_category
    }
    AppTheme {
        Scaffold(topBar = {
            AppBar(
                state = scrollState,
                title = stringResource(id = titleResId),
                content = { AppBarArrowBackIconButton(onClickBackArrow) })
        }) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // A null state, which occurs before the LiveData holds any value, also yields null
                // conditions. A Loading state that still carries an earlier model keeps the list
                // on screen during a reload.
                val conditions = state?.model
                // Show the error view when nothing was loaded or loading failed
                if (conditions == null || state is DataState.Error) {
                    // onReload is wired to loadConditions, which sets Loading at once and fetches
                    // again.
                    PalcyErrorFill(buttonAction = onReload)
                } else {
                    // DEFAULT, EMOTION and CATEGORY all render GenreTagList, each over a different
                    // collection. Only SITUATION uses SituationTagList and its own tap callback.
                    when (genreType) {
                        GenreType.DEFAULT -> GenreTagList(
                            lazyListState = scrollState,
                            genreTags = conditions.genreAllTags,
                            onTapGenreTag = onTapGenreTag,
                        )
                        GenreType.EMOTION -> GenreTagList(
                            lazyListState = scrollState,
                            genreTags = conditions.emotionAllTags,
                            onTapGenreTag = onTapGenreTag,
                        )
                        GenreType.SITUATION -> SituationTagList(
                            lazyListState = scrollState,
                            situationTags = conditions.situationAllTags,
                            onTapSituationTag = onTapSituationTag,
                        )
                        GenreType.CATEGORY -> GenreTagList(
                            lazyListState = scrollState,
                            genreTags = conditions.categoryAllTags,
                            onTapGenreTag = onTapGenreTag,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The full list of one kind of tag (genreTypeOrdinal is a GenreType's ordinal); a tag opens its
 * comics.
 */
class GenreListFragment : PalcyFragment() {

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.AllGenres

    private val args: GenreListFragmentArgs by navArgs()

    /**
     * The view model is injected by Koin, so it outlives view re-creation together with its
     * conditions LiveData.
     */
    private val viewModel: GenreListViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in onCreateView means it runs once per fragment instance. It
        // does not rerun each time the view is rebuilt, such as on return from the back stack.
        viewModel.loadConditions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An out-of-range ordinal falls back to the default type. For example, 2 gives SITUATION,
        // while 7 or -1 gives DEFAULT.
        val genreType = GenreType.values().getOrElse(args.genreTypeOrdinal) { GenreType.default }
        return ComposeView(requireContext()).apply {
            setContent {
                // This is null until the LiveData has a value. GenreListScreen treats that the
                // same as having no conditions.
                val state by viewModel.conditions.observeAsState()
                GenreListScreen(
                    state = state,
                    genreType = genreType,
                    onClickBackArrow = { findNavController().popBackStack() },
                    onReload = viewModel::loadConditions,
                    onTapGenreTag = {
                        if (genreType == GenreType.EMOTION) {
                            // Emotion taps are logged as their own event, while DEFAULT and
                            // CATEGORY taps share TapGenreListTagGenre.
                            TapGenreListTagEmotion(it.tag).track()
                        } else {
                            TapGenreListTagGenre(it.tag).track()
                        }
                        findNavController().navigate(palcyNavigation = TagNavigation(it.tag.id))
                    },
                    onTapSituationTag = {
                        TapGenreListTagSituation(it.tag).track()
                        findNavController().navigate(palcyNavigation = TagNavigation(it.tag.id))
                    },
                )
            }
        }
    }
}
