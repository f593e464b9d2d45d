package jp.rallelix.da.modules.feature.search.genre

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
    state: DataState<DiscoveryConditions>?,
    genreType: GenreType,
    onClickBackArrow: () -> Unit,
    onReload: () -> Unit,
    onTapGenreTag: (TagGenre) -> Unit,
    onTapSituationTag: (TagSituation) -> Unit,
) {
    // Shared by the app bar and the list so the bar can react to list scrolling; remembered so the
    // position survives recomposition.
    val scrollState = rememberLazyListState()
    // The when is exhaustive, so a new GenreType must get a title here and a list branch below.
    val titleResId = when (genreType) {
        GenreType.DEFAULT -> R.string.genre_list_title_genre
        GenreType.EMOTION -> R.string.genre_list_title_emotion
        GenreType.SITUATION -> R.string.genre_list_title_situation
        GenreType.CATEGORY -> R.string.genre_list_title_category
    }
    AppTheme {
        Scaffold(topBar = {
            AppBar(
                scrollableState = scrollState,
                title = stringResource(id = titleResId),
                navigationIcon = { AppBarArrowBackIconButton(onClickBackArrow) })
        }) { padding ->
            Box(modifier = Modifier.padding(padding)) {
                // A Loading state that carries an earlier model keeps showing the list. With no
                // model yet, even Loading shows the error view.
                val conditions = state?.model
                // Show the error view when nothing was loaded or loading failed
                if (conditions == null || state is DataState.Error) {
                    PalcyErrorFill(onReload = onReload)
                } else {
                    // Each type reads its own tag list from the same conditions. Only SITUATION
                    // uses situation tags and its own callback.
                    when (genreType) {
                        GenreType.DEFAULT -> GenreTagList(
                            scrollState = scrollState,
                            items = conditions.genreAllTags,
                            itemClick = onTapGenreTag,
                        )
                        GenreType.EMOTION -> GenreTagList(
                            scrollState = scrollState,
                            items = conditions.emotionAllTags,
                            itemClick = onTapGenreTag,
                        )
                        GenreType.SITUATION -> SituationTagList(
                            scrollState = scrollState,
                            items = conditions.situationAllTags,
                            itemClick = onTapSituationTag,
                        )
                        GenreType.CATEGORY -> GenreTagList(
                            scrollState = scrollState,
                            items = conditions.categoryAllTags,
                            itemClick = onTapGenreTag,
                        )
                    }
                }
            }
        }
    }
}
