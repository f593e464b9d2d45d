/*
 * Shows a trial-reading carousel: each image URL becomes one page, and one extra closing page
 * follows the last image. ReadTrialHorizontalPager owns the pager, frames every page and picks
 * what each page shows. ReadTrialPage loads one image with Coil and shows a loading, image or
 * error view to match the painter state. ReadTrialLastPage shows the title, the finish message and
 * a button that calls tapReadTrialLastComic.
 */
package jp.rallelix.da.modules.feature.home.readtrial

import app.theme.AppColors
import app.theme.AppTheme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.network.HttpException
import coil.request.ImageRequest
import coil.size.Size

import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.PalcyError
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.core.resources.R

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

/**
 * Together with pageHeightDp, this sets every page's aspect ratio (320/460, about 0.70). It is
 * also the fixed page width on non-compact windows.
 */
private const val pageWidthDp = 320f
private const val pageHeightDp = 460f

@Composable
fun ReadTrialHorizontalPager(
    urlList: ImmutableList<String>,
    readTrialLastPageModel: ReadTrialLastPageModel,
    backgroundColor: Color,
    windowSizeClass: WindowSizeClass,
    onReload: () -> Unit,
    impReadTrialPage: (Int) -> Unit,
    tapReadTrialLastComic: () -> Unit,
) {
    // 試し読みページの後ろに最終ページを1枚追加する
    val pagerState = rememberPagerState(pageCount = {
        urlList.size + 1
    })
    // With reverseLayout, page 0 sits at the start on the right, and later pages, ending with the
    // closing page, come in from the left.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .background(backgroundColor)
            .padding(bottom = 16.dp)
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 32.dp),
        pageSize = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
            // Compact width (under 600dp) lets each page fill the viewport minus the 32dp side
            // padding. Wider windows use fixed 320dp pages, so neighbouring pages can show beside
            // them.
            PageSize.Fill
        } else {
            PageSize.Fixed(pageWidthDp.dp)
        },
        pageSpacing = 8.dp,
        reverseLayout = true,
    ) { page ->
        LaunchedEffect(Unit) {
            // This runs each time a page's content enters composition. A page that is scrolled
            // away, disposed and shown again reports its index again. The closing page reports
            // index urlList.size.
            impReadTrialPage(page)
        }
        // Because the background is drawn, then the padding is added, then a second background is
        // drawn, the first colour shows only in a 1dp ring and forms a frame around the page.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(pageWidthDp / pageHeightDp)
                .background(Color(0xFFEEEEEE))
                .padding(1.dp)
                .background(AppColors.swatch1),
            contentAlignment = Alignment.TopStart,
        ) {
            // With 7 URLs, pageCount is 8, so pages 0 to 6 are images and page 7 is the closing
            // page. An empty list gives one page, the closing page alone.
            if (page >= urlList.size) {
                ReadTrialLastPage(readTrialLastPageModel, tapReadTrialLastComic)
            } else {
                ReadTrialPage(urlList[page], onReload = onReload)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Preview
@Preview(device = "id:pixel_c", showBackground = true)
@Composable
private fun ReadTrialHorizontalPagerPreview() {
    // The 800dp width is not Compact, so this preview shows fixed 320dp pages; seven URLs give
    // eight pages.
    AppTheme.wrapContent {
        ReadTrialHorizontalPager(
            urlList = persistentListOf("a", "b", "c", "d", "e", "f", "g"),
            readTrialLastPageModel = ReadTrialLastPageModel("漫画タイトル", "この続きを読むには\nログインが必要です"),
            backgroundColor = Color.White,
            windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(800.dp, 600.dp)),
            onReload = {},
            impReadTrialPage = {},
            tapReadTrialLastComic = {},
        )
    }
}

@Composable
internal fun ReadTrialLastPage(
    readTrialLastPageModel: ReadTrialLastPageModel,
    onClickButton: () -> Unit,
) {
    // Centring on both axes, with fillMaxSize, keeps the title, message and button in the middle
    // of the framed page.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxSize(),
    ) {
        Text(
            text = readTrialLastPageModel.comicTitle,
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppColors.swatch3,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            text = readTrialLastPageModel.finishMessage,
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppColors.swatch2,
            fontSize = 14.sp,
            fontWeight = FontWeight.Light,
        )
        PalcyButton(
            text = stringResource(R.string.read_trial_last_page_button),
            onClick = onClickButton,
            colors = AppColors.buttonColorPrimary(),
        )
    }
}

@Composable
@Preview(heightDp = 480, widthDp = 360)
fun ReadTrialLastPagePreview() {
    AppTheme.wrapContent {
        ReadTrialLastPage(
            readTrialLastPageModel = ReadTrialLastPageModel(
                comicTitle = "漫画タイトル",
                finishMessage = "この続きを読むには\nログインまたは\nアカウント登録が必要です",
            ),
            onClickButton = {},
        )
    }
}

@Composable
private fun ReadTrialPage(url: String, onReload: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    // Size.ORIGINAL loads the image at its full pixel size. FillBounds below then stretches it to
    // the page's fixed ratio, whatever the image's own ratio is.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(url)
            .size(Size.ORIGINAL)
            .build(),
    )
    val painterState = painter.state
    // Any state other than Loading or Success, including Empty as well as Error, falls to the
    // error view.
    if (painterState is AsyncImagePainter.State.Loading) {
        PalcyLoading(modifier = Modifier.fillMaxSize())
    } else if (painterState is AsyncImagePainter.State.Success) {
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
    } else {
        var reloadCount by remember { mutableIntStateOf(0) }
        // This is non-null only when Coil failed with an HttpException; other failures leave it
        // null and skip the 403 path.
        val errorCode = ((painter.state as? AsyncImagePainter.State.Error)?.result?.throwable as? HttpException)?.response?.code
        PalcyError(
            modifier = Modifier.fillMaxSize(),
            buttonAction = {
                if (reloadCount < 5 && errorCode != null && errorCode == 403) {
                    // 403 のときは最大5回まで onReload で読み直す
                    reloadCount += 1
                    // After five 403 presses have each called onReload, a sixth press takes the
                    // else branch: it restarts the painter and resets the count to 0.
                    onReload()
                } else {
                    // painter を一度解放して再度 remember させ、読み込みをやり直す
                    reloadCount = 0
                    coroutineScope.launch {
                        // Forgetting and then remembering the painter cancels its current request
                        // and starts it again with the same ImageRequest.
                        painter.onForgotten()
                        painter.onRemembered()
                    }
                }
            },
        )
    }
}
