/*
 * Draws small bordered Compose labels that show a ticket, coin or reward icon with a count or a
 * fixed word. Most public labels pick a color and drawable and pass them to LabelCore, which draws
 * a 1dp rounded border and a background with a 40x24dp minimum size, then lays out the icon and
 * optional text in a centered row. The "free" variants go through a private FreeLabel overload
 * instead, where the icon is optional and the text never changes. LabelSpacer takes up the same
 * minimum footprint as empty space. Previews render every label inside AppTheme.
 */
package jp.rallelix.da.modules.core.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R

/**
 * Renders each label once, stacked over AppColors.swatch29, all sharing one 20dp padding modifier.
 */
@Preview(showBackground = true)
@Composable
private fun AllLabelPreview() {
    val spaceModifier = Modifier.padding(20.dp)
    AppTheme {
        Column(modifier = Modifier.background(AppColors.swatch29), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            FreeTicketLabel(spaceModifier)
            ComicTicketLabel(spaceModifier)
            ComicTicketFreeLabel(spaceModifier)
            BonusTicketLabel(spaceModifier)
            BonusTicketFreeLabel(spaceModifier)
            CoinLabel(spaceModifier)
            LimitedCoinLabel(spaceModifier)
            VideoRewardLabel(spaceModifier)
            FreeLabel(spaceModifier)
        }
    }
}

@Composable
fun BonusTicketFreeLabel(modifier: Modifier = Modifier) {
    FreeLabel(color = AppColors.bonusTicket, icon = R.drawable.ic_bonus_ticket, modifier = modifier)
}

@Composable
fun BonusTicketLabel(modifier: Modifier = Modifier, count: Int = 1) {
    LabelCore(borderColor = AppColors.bonusTicket, icon = R.drawable.ic_bonus_ticket, text = count.toString(), textColor = AppColors.bonusTicket, modifier = modifier)
}

@Composable
fun CoinLabel(modifier: Modifier = Modifier, count: Int = 30) {
    LabelCore(borderColor = AppColors.coin, icon = R.drawable.ic_coin, text = count.toString(), textColor = AppColors.coin, modifier = modifier)
}

@Composable
fun ComicTicketFreeLabel(modifier: Modifier = Modifier) {
    FreeLabel(color = AppColors.comicTicket, icon = R.drawable.ic_comic_ticket, modifier = modifier)
}

@Composable
fun ComicTicketLabel(modifier: Modifier = Modifier, count: Int = 1) {
    LabelCore(borderColor = AppColors.comicTicket, icon = R.drawable.ic_comic_ticket, text = count.toString(), textColor = AppColors.comicTicket, modifier = modifier)
}

@Composable
fun FreeLabel(modifier: Modifier = Modifier) {
    // Icon-less public variant, which passes 12dp instead of the private default of 11dp, so its
    // text is slightly larger than the ticket "free" labels.
    FreeLabel(color = AppColors.free, icon = null, modifier = modifier, fontSize = 12.dp)
}

@Composable
private fun FreeLabel(color: Color, @DrawableRes icon: Int?, modifier: Modifier = Modifier, fontSize: Dp = 11.dp) {
    // padding is applied last, so it insets only the content, and the 2dp side gap lies inside the
    // border and background.
    Box(
        modifier = modifier
            .sizeIn(minWidth = 40.dp, minHeight = 24.dp)
            .border(width = 1.dp, color = color, shape = RoundedCornerShape(4.dp))
            .background(color = Color.White, shape = RoundedCornerShape(4.dp))
            .padding(start = 2.dp, end = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            icon?.also {
                Image(
                    imageVector = ImageVector.vectorResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )
            }
            // The text uses the same color as the border, so each variant is tinted by its color
            // argument alone.
            Text(
                text = "無料",
                color = color,
                fontSize = with(LocalDensity.current) { fontSize.toSp() },
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Composable
fun FreeTicketLabel(modifier: Modifier = Modifier, count: Int = 1) {
    // Unlike the other labels, the color comes from a color resource rather than AppColors.
    val color = colorResource(R.color.free_ticket)
    LabelCore(borderColor = color, icon = R.drawable.ic_free_ticket, text = count.toString(), textColor = color, modifier = modifier)
}

/**
 * Bordered label showing an icon followed by an optional text.
 */
@Composable
fun LabelCore(
    borderColor: Color,
    @DrawableRes icon: Int,
    text: String?,
    textColor: Color,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    textMarginStart: Dp = 2.dp
) {
    // Same shell as FreeLabel, but with 4dp side padding and a background color the caller
    // chooses.
    Box(
        modifier = modifier
            .sizeIn(minWidth = 40.dp, minHeight = 24.dp)
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(4.dp))
            .background(color = backgroundColor, shape = RoundedCornerShape(4.dp))
            .padding(start = 4.dp, end = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // defaultMinSize sets only a minimum, so the vector may draw at its own larger
            // intrinsic size, unlike the fixed 12dp icon in FreeLabel.
            Image(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                modifier = Modifier.defaultMinSize(minWidth = 12.dp, minHeight = 12.dp)
            )
            // A null text leaves out the Text entirely, giving an icon-only label, while an empty
            // string still adds a Text and its start margin.
            text?.also {
                // 14dp becomes sp through the density, which cancels font scaling just as in
                // FreeLabel.
                Text(text = text, modifier = Modifier.padding(start = textMarginStart), color = textColor, fontSize = with(LocalDensity.current) { 14.dp.toSp() }, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
fun LabelSpacer(modifier: Modifier = Modifier) {
    // Matches the labels' 40x24dp minimum, so it holds the place of a short label, but labels with
    // long counts grow wider than this spacer.
    Spacer(modifier = modifier.size(width = 40.dp, height = 24.dp))
}

@Preview(showBackground = true)
@Composable
private fun LabelSpacerPreview() = AppTheme { LabelSpacer() }

@Composable
fun LimitedCoinLabel(modifier: Modifier = Modifier, count: Int = 30) {
    LabelCore(borderColor = AppColors.limitedCoin, icon = R.drawable.ic_limited_coin, text = count.toString(), textColor = AppColors.limitedCoin, modifier = modifier)
}

@Composable
fun VideoRewardLabel(modifier: Modifier = Modifier) {
    val color = AppColors.bonusTicket
    // Passing null text makes this icon-only, so textColor has no visible effect here.
    LabelCore(borderColor = color, icon = R.drawable.ic_video_reward, text = null, textColor = color, modifier = modifier)
}

@Preview(showBackground = true)
@Composable
private fun WideLabelPreview() {
    val spaceModifier = Modifier.padding(20.dp)
    AppTheme {
        Column {
            // The second argument is taken positionally as count.
            FreeTicketLabel(modifier = spaceModifier, 1)
            FreeTicketLabel(modifier = spaceModifier, count = 11)
            ComicTicketLabel(modifier = spaceModifier, count = 111)
            BonusTicketLabel(modifier = spaceModifier, count = 11)
            CoinLabel(modifier = spaceModifier, count = 111)
            LimitedCoinLabel(modifier = spaceModifier, count = 111)
        }
    }
}
