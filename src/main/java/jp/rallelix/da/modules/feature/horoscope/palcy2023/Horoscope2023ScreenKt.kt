/*
 * Draws a horoscope result screen in Jetpack Compose. The first overload gets its view model from
 * Koin and starts the horoscope fetch from the lifecycle onStart callback and from the error
 * retry. It hands the resulting DataState to a stateless overload. That overload lets
 * DeprecatedLoadingUi handle loading and errors. On success it renders one scrolling column: a
 * header image, the fortune message, the lucky text, a recommended comic and an optional
 * fortuneteller card. The comic image and the comic button both report the comic id through
 * onClickRecommendComic. Previews build sample data from HoroscopePalcy2023DetailFactory.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2023

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.compose.DeprecatedLoadingUi
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.buttonStyleNormal
import jp.rallelix.da.modules.core.compose.theme.TitleComicLStyle as titleComicLStyle
import jp.rallelix.da.modules.core.extensions.rememberHttpErrorMessageWithCode
import jp.rallelix.da.modules.factory.palcymodel.HoroscopePalcy2023DetailFactory
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.model.palcy.Fortuneteller
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import app.theme.AppTheme
import app.theme.AppColors.buttonColorPrimary
import app.theme.AppColors.swatch3
import app.tracking.ResultComicEvent
import jp.rallelix.da.modules.core.resources.R as CoreR

/**
 * Stateful entry point. It resolves the view model with koinInject by default and turns lifecycle
 * starts and retry taps into fetch calls.
 */
@Composable
fun Horoscope2023Screen(
    scrollState: ScrollState,
    windowSizeClass: WindowSizeClass,
    onClickRecommendComic: (String) -> Unit,
    model: Horoscope2023ViewModel = koinInject()
) {
    // The scope belongs to this composition, so fetches launched from it are cancelled when the
    // screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The fetch runs from the onStart callback rather than once at first composition. It can
    // therefore run again whenever LifecycleEffect fires onStart.
    LifecycleEffect(onStart = { coroutineScope.launch { model.getHoroscope2023() } })
    // onReload launches the same getHoroscope2023 call as onStart, so a retry after an error goes
    // through the same path as the first load.
    Horoscope2023Screen(
        state = model.horoscopeState,
        scrollState = scrollState,
        windowSizeClass = windowSizeClass,
        onClickRecommendComic = onClickRecommendComic,
        onReload = { coroutineScope.launch { model.getHoroscope2023() } }
    )
}

/**
 * Stateless overload that only renders the given DataState. It can be driven without a view model.
 */
@Composable
fun Horoscope2023Screen(
    state: DataState<HoroscopeModel>,
    scrollState: ScrollState,
    windowSizeClass: WindowSizeClass,
    onClickRecommendComic: (String) -> Unit,
    onReload: () -> Unit
) {
    // DeprecatedLoadingUi decides which of its slots to show from the state. The error lambda
    // ignores its first argument and builds the message from the error alone. The trailing lambda
    // receives the loaded HoroscopeModel.
    DeprecatedLoadingUi(
        state = state,
        onErrorButtonClick = onReload,
        errorMessage = { _, error -> rememberHttpErrorMessageWithCode(error) }
    ) { horoscopeModel ->
        Horoscope2023SuccessScreen(
            model = horoscopeModel,
            scrollState = scrollState,
            windowSizeClass = windowSizeClass,
            onClickRecommendComic = onClickRecommendComic
        )
    }
}

@Composable
private fun Horoscope2023SuccessScreen(
    model: HoroscopeModel,
    scrollState: ScrollState,
    windowSizeClass: WindowSizeClass,
    onClickRecommendComic: (String) -> Unit
) {
    // Scroll position lives in the caller's ScrollState. The bottom padding comes after
    // verticalScroll, so it adds 96dp of blank space at the end of the scrolled content instead of
    // shrinking the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(bottom = 96.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A Compact width class stretches the header across the screen. Medium and Expanded cap it
        // at 375dp, and the column centers it. FillWidth scales the height to keep the image's
        // aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.horoscopeBackground),
            contentDescription = null,
            modifier = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
                Modifier.fillMaxWidth()
            } else {
                Modifier.width(375.dp)
            },
            contentScale = ContentScale.FillWidth
        )
        // The two padding calls add up, giving 38dp above the section and 32dp on each side.
        FortuneMessageItem(
            modifier = Modifier
                .padding(top = 38.dp)
                .padding(horizontal = 32.dp),
            fortuneMessage = model.fortuneMessage
        )
        LuckyTextItem(
            modifier = Modifier
                .padding(top = 24.dp)
                .padding(horizontal = 52.dp),
            luckyText = model.luckyText
        )
        RecommendComicItem(
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 52.dp),
            comicId = model.comicId,
            comicImageUrl = model.comicImageUrl,
            comicTitle = model.comicTitle,
            comicSummary = model.comicSummary,
            onClickRecommendComic = onClickRecommendComic
        )

        // fortuneteller is nullable. When it is null, the whole fortuneteller section and its 32dp
        // top gap are left out.
        model.fortuneteller?.let { fortuneTeller ->
            FortunetellerItem(
                modifier = Modifier.padding(top = 32.dp),
                fortuneteller = fortuneTeller
            )
        }
    }
}

/**
 * A header image above bold, centered text, with the text held to 276dp.
 */
@Composable
private fun LuckyTextItem(
    modifier: Modifier,
    luckyText: String
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.luckyTextBackground),
            contentDescription = null
        )
        // The width is set before the padding, so the 8dp top gap falls inside the 276dp box and
        // does not add to the width.
        Text(
            modifier = Modifier
                .width(276.dp)
                .padding(top = 8.dp),
            text = luckyText,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            lineHeight = 26.sp,
            color = swatch3
        )
    }
}

@Composable
private fun FortuneMessageItem(
    modifier: Modifier,
    fortuneMessage: String
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.fortuneMessageBackground),
            contentDescription = null
        )
        // Padding comes before width here. The message takes 276dp and the item spans 312dp (276 +
        // 2 × 18). The text keeps its default start alignment, unlike the centered texts in the
        // other sections.
        Text(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .width(276.dp),
            text = fortuneMessage,
            fontSize = 16.sp,
            lineHeight = 26.sp,
            color = swatch3
        )
    }
}

/**
 * The comic image and the button both call onClickRecommendComic with comicId. Only the button
 * records a tracking event first.
 */
@Composable
private fun RecommendComicItem(
    modifier: Modifier,
    comicId: String,
    comicImageUrl: String,
    comicTitle: String,
    comicSummary: String,
    onClickRecommendComic: (String) -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.recommendComicBackground),
            contentDescription = null
        )
        // Coil shows the same placeholder drawable while loading and on a failed load. The size
        // includes the 8dp top padding, so the picture itself is 276 × 165dp. Clip comes after the
        // padding, so the rounded corners fit that picture area. Clickable comes after clip, so
        // the touch ripple stays inside the rounded shape.
        AsyncImage(
            model = comicImageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(width = 276.dp, height = 173.dp)
                .padding(top = 8.dp)
                .clip(MaterialTheme.shapes.medium)
                .clickable { onClickRecommendComic(comicId) },
            placeholder = painterResource(id = CoreR.drawable.imagePlaceholder),
            error = painterResource(id = CoreR.drawable.imagePlaceholder),
            contentScale = ContentScale.Crop
        )
        Text(
            modifier = Modifier
                .width(276.dp)
                .padding(top = 8.dp),
            text = comicTitle,
            style = titleComicLStyle,
            textAlign = TextAlign.Center
        )
        Text(
            modifier = Modifier
                .width(276.dp)
                .padding(top = 8.dp),
            text = comicSummary,
            fontSize = 14.sp,
            lineHeight = 22.sp,
            color = swatch3
        )
        // The event is tracked before the navigation callback, so it is recorded even if the
        // callback moves away from this screen. At 314dp, the button is wider than the 276dp image
        // and text above it.
        PalcyButton(
            text = stringResource(id = CoreR.string.recommendComicButtonLabel),
            onClick = {
                ResultComicEvent.ResultComic(comicId, comicTitle).track()
                onClickRecommendComic(comicId)
            },
            colors = buttonColorPrimary(),
            modifier = Modifier
                .width(314.dp)
                .padding(top = 12.dp),
            style = buttonStyleNormal.copy(
                contentPadding = PaddingValues(
                    horizontal = 12.dp,
                    vertical = 12.dp
                )
            )
        )
    }
}

@Composable
private fun FortunetellerItem(
    modifier: Modifier,
    fortuneteller: Fortuneteller
) {
    // A header image above a card that holds the fortuneteller's icon, name and description.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.fortunetellerBackground),
            contentDescription = null
        )
        // Width and the border drawing come before padding(16.dp). The dashed rectangle therefore
        // traces the full 343dp outer edge, while the content sits 16dp inside it. The dash
        // pattern is 2dp drawn and 4dp skipped, starting 1px into the pattern.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .width(343.dp)
                .drawWithContent {
                    // Dashed border drawn underneath the row content
                    drawRect(
                        color = swatch3,
                        style = Stroke(
                            width = 1.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(2.dp.toPx(), 4.dp.toPx()),
                                1f
                            )
                        )
                    )
                    // Drawing the content after drawRect paints the icon and texts over the border
                    // wherever they overlap.
                    drawContent()
                }
                .padding(16.dp)
        ) {
            // The icon is a fixed 72dp. The text column gets what is left of the 311dp inner
            // width: 311 − 72 − 16 start padding = 223dp.
            AsyncImage(
                model = fortuneteller.iconImageUrl,
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )
            Column(
                modifier = Modifier.padding(start = 16.dp)
            ) {
                Text(
                    text = fortuneteller.name,
                    color = swatch3,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = fortuneteller.description,
                    color = swatch3,
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )
            }
        }
    }
}

/**
 * The opt-in is needed for WindowSizeClass.calculateFromSize. A 360 × 640dp size gives a Compact
 * width class, so every device preview here shows the full-width header branch, whatever the
 * device's real width.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
@Preview
@Preview(device = "id:pixel_c")
@Preview(device = "id:Nexus 6P")
@Preview(device = "id:pixel_c", heightDp = 800, widthDp = 250)
private fun Horoscope2023ScreenPreview() {
    AppTheme {
        Horoscope2023SuccessScreen(
            model = createHoroscopeModel(),
            scrollState = rememberScrollState(),
            windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(360.dp, 640.dp)),
            onClickRecommendComic = {}
        )
    }
}

/**
 * The double-bang throws while rendering the preview if the factory's sample detail has no
 * fortuneteller.
 */
@Composable
@Preview(showBackground = true)
private fun FortunetellerItemPreview() {
    AppTheme {
        FortunetellerItem(
            modifier = Modifier,
            fortuneteller = createHoroscopeModel().fortuneteller!!
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun LuckyTextItemPreview() {
    AppTheme {
        LuckyTextItem(
            modifier = Modifier,
            luckyText = createHoroscopeModel().luckyText
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun RecommendComicItemPreview() {
    AppTheme {
        with(createHoroscopeModel()) {
            RecommendComicItem(
                modifier = Modifier,
                comicId = comicId,
                comicImageUrl = comicImageUrl,
                comicTitle = comicTitle,
                comicSummary = comicSummary,
                onClickRecommendComic = {}
            )
        }
    }
}

/**
 * At 240dp the preview is narrower than the 276dp and 314dp fixed widths inside
 * RecommendComicItem. It shows how those children render when the parent gives them less room.
 */
@Composable
@Preview(showBackground = true, widthDp = 240)
private fun RecommendComicItemCompactPreview() {
    AppTheme {
        with(createHoroscopeModel()) {
            RecommendComicItem(
                modifier = Modifier,
                comicId = comicId,
                comicImageUrl = comicImageUrl,
                comicTitle = comicTitle,
                comicSummary = comicSummary,
                onClickRecommendComic = {}
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun FortuneItemPreview() {
    AppTheme {
        FortuneMessageItem(
            modifier = Modifier,
            fortuneMessage = createHoroscopeModel().fortuneMessage
        )
    }
}

/**
 * Each call wraps a new sample detail from the factory, so every preview builds its own
 * HoroscopeModel.
 */
private fun createHoroscopeModel(): HoroscopeModel {
    return HoroscopeModel(HoroscopePalcy2023DetailFactory.createDetail())
}
