/*
 * Shows a comic's ticket charge bar followed by a help icon and a notification bell in one
 * vertically centred row. The composable keeps no state of its own beyond the two remembered
 * interaction sources. Both icon taps go straight to the caller's callbacks, and the bell's look
 * and click payload come only from the isCharged and isSubscribed flags. A preview renders it
 * inside AppTheme with factory-built summary data.
 */
package jp.rallelix.da.modules.feature.comic.item.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.ChargeBar
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary

@Composable
internal fun ComicTicketChargeInfoLayout(
    comicTicketSummary: ComicTicketSummary,
    isCharged: Boolean,
    isSubscribed: Boolean,
    onClickHelp: () -> Unit,
    onNotificationIconClicked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ChargeBar(comicTicketSummary = comicTicketSummary)
        // Remembered so the ripple's press state survives recomposition; each icon has its own
        // source, so pressing one does not ripple the other.
        val helpInteractionSource = remember { MutableInteractionSource() }
        // ContentScale.None draws the drawable at its own size inside the 32x40 dp touch box, and
        // the unbounded 20 dp ripple spreads past that box.
        Image(
            modifier = Modifier
                .padding(start = 2.dp)
                .size(32.dp, 40.dp)
                .clickable(
                    interactionSource = helpInteractionSource,
                    indication = ripple(bounded = false, radius = 20.dp),
                    onClick = onClickHelp
                ),
            painter = painterResource(id = R.drawable.ic_help),
            contentDescription = null,
            contentScale = ContentScale.None
        )
        // The bell is active only when both flags are true; for example, charged but unsubscribed
        // gives an inactive bell with the swatch11 tint.
        val isActive = isCharged && isSubscribed
        val bellInteractionSource = remember { MutableInteractionSource() }
        // The click reports the requested new state (!isActive) rather than changing anything
        // itself, so the tint changes only after the caller passes updated flags.
        Image(
            modifier = Modifier
                .size(32.dp, 40.dp)
                .clickable(
                    interactionSource = bellInteractionSource,
                    indication = ripple(bounded = false, radius = 20.dp),
                    onClick = { onNotificationIconClicked(!isActive) }
                ),
            imageVector = ImageVector.vectorResource(id = jp.rallelix.da.modules.feature.comic.R.drawable.ic_notification),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                if (isActive) AppColors.swatch1
                else AppColors.swatch11
            ),
            contentScale = ContentScale.None
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun ComicTicketChargeInfoLayoutPreview() {
    AppTheme {
        // Both flags are true here, so the preview shows the active swatch1 bell.
        ComicTicketChargeInfoLayout(
            comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(),
            isCharged = true,
            isSubscribed = true,
            onClickHelp = {},
            onNotificationIconClicked = {},
        )
    }
}
