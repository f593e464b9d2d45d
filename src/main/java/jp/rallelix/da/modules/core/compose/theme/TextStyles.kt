/*
 * Shared Compose text and button styles, colored from the app swatch palette. Title, body and
 * caption styles are independent TextStyle values, some holding identical settings. Viewer styles
 * derive from them by alias or copy, and button styles pair a text style with padding.
 */
package jp.rallelix.da.modules.core.compose.theme

import app.theme.AppColors.swatch3
import app.theme.AppColors.swatch4
import app.theme.AppColors.swatch5
import app.theme.AppColors.swatch6

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import jp.rallelix.da.modules.core.compose.PalcyButtonStyle as ButtonStyle

/**
 * Same values as TitleComicLStyle and TitleGeneralStyle, but a separate instance, so edits here do
 * not carry over to them.
 */
val TitleSectionStyle = TextStyle(
    color = swatch3,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 24.sp,
)

val TitleComicMStyle = TextStyle(
    color = swatch3,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 20.sp,
)

val TitleComicLStyle = TextStyle(
    color = swatch3,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 24.sp,
)

val TitleEpisodeStyle = TextStyle(
    color = swatch3,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 22.sp,
)

val TitleGeneralStyle = TextStyle(
    color = swatch3,
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 24.sp,
)

val TitleGeneralSStyle = TextStyle(
    color = swatch3,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 22.sp,
)

/**
 * An alias, not a copy: it is TitleComicMStyle itself, so any change there also applies to author
 * text.
 */
val AuthorStyle = TitleComicMStyle

val BodyGeneralMTextStyle = TextStyle(
    color = swatch4,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 24.sp,
)

/**
 * Differs from BodyGeneralMTextStyle only in using swatch3 instead of swatch4.
 */
val BodyGeneralStyle = TextStyle(
    color = swatch3,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 24.sp,
)

val CaptionComicMStyle = TextStyle(
    color = swatch4,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 18.sp,
)

val CaptionGeneralStyle = TextStyle(
    color = swatch4,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 18.sp,
)

val PlaceholderGeneralStyle = TextStyle(
    color = swatch6,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 24.sp,
)

/**
 * No color is set, so it stays unspecified for the button or caller to supply.
 */
val ButtonTextStyle = TextStyle(
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 22.sp,
)

val ButtonTextSlimStyle = TextStyle(
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 18.sp,
)

/**
 * PaddingValues(horizontal, vertical): 32 dp on each side, 12 dp above and below.
 */
val buttonStyleNormal = ButtonStyle(
    contentTextStyle = ButtonTextStyle,
    contentPadding = PaddingValues(32.dp, 12.dp),
)

/**
 * Keeps the 12 dp vertical padding but adds none on the sides.
 */
val buttonStyleNoHorizontalPadding = ButtonStyle(
    contentTextStyle = ButtonTextStyle,
    contentPadding = PaddingValues(0.dp, 12.dp),
)

val buttonStyleSlim = ButtonStyle(
    contentTextStyle = ButtonTextSlimStyle,
    contentPadding = PaddingValues(16.dp, 8.dp),
)

/**
 * Keeps TitleComicMStyle's 14 sp bold metrics and replaces only the color with swatch5.
 */
val ViewerLastPageNextEpisodeTitle = TitleComicMStyle.copy(
    color = swatch5,
)

val ViewerLastPageLatestEpisodeText = BodyGeneralMTextStyle.copy(
    color = swatch5,
    textAlign = TextAlign.Start,
)

/**
 * The 14.4 sp line height is 1.2 times the 12 sp font size.
 */
val ViewerLastPageAuthorComment = TextStyle(
    color = swatch3,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 14.4.sp,
)

val ListBodyStyle = TextStyle(
    color = swatch3,
    fontSize = 14.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 22.sp,
)
/**
 * Matches CaptionGeneralStyle value for value, though it is a separate instance.
 */
val ListCaptionStyle = TextStyle(
    color = swatch4,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 18.sp,
)
/**
 * Caption-sized at 12 sp but bold, with a taller 20 sp line height.
 */
val YellDetailContentInformationStyle = TextStyle(
    color = swatch3,
    fontSize = 12.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 20.sp,
)
