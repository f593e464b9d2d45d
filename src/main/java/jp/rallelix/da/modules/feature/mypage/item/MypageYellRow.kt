/*
 * Draws the My Page yell card as one clickable column: a title, then a row with an icon, the
 * formatted yell count, a detail label and an arrow, then a full-width button when the model has a
 * win application with a message. Taps on the card go to onClickYell, and taps on the button go to
 * onClickYellNotification. The preview renders whatever MypageYellRowSingletons.previewContent
 * supplies inside AppTheme.wrapContent.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.extensions.formatCount
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R

@Composable
@Suppress("unused")
fun MypageYellRow(
    model: MypageYellModel,
    onClickYell: () -> Unit,
    onClickYellNotification: () -> Unit,
) {
    // clickable comes before padding, so the 16dp padded margin is part of the touch target as
    // well as the content.
    Column(
        modifier = Modifier
            .clickable(onClick = onClickYell)
            .background(color = AppColors.swatch5)
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.mypage_yell_title),
            color = AppColors.swatch4,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(
                    id = R.drawable.ic_yell
                ),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
            )
            // weight(1f) lets the count take only the width left after the icon, detail label and
            // arrow are measured, so a long count is cut to one line with an ellipsis instead of
            // pushing the label and arrow out of the row.
            Text(
                text = model.yellCount.formatCount(),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                color = AppColors.swatch3,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = stringResource(id = R.string.mypage_yell_detail),
                color = AppColors.swatch7,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 18.sp
            )
            // With no contentDescription, the arrow is ignored by accessibility services, as is
            // the icon above.
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_arrow_right
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(14.dp),
                tint = AppColors.swatch11
            )
        }

        // Copying the nullable property into a local value lets the null check smart-cast it to
        // String. If hasWinApplication is true but the message is null, no button is shown.
        val yellApplicationMessage = model.winApplicationMessage
        if (model.hasWinApplication && yellApplicationMessage != null) {
            YellNotificationButton(
                modifier = Modifier.padding(top = 16.dp),
                text = yellApplicationMessage,
                onClick = onClickYellNotification
            )
        }
    }
}

/**
 * Full-width button showing the win-application text with a trailing arrow. Its disabled colours
 * match its enabled ones, so it looks the same in either state.
 */
@Composable
private fun YellNotificationButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // At the default font scale the 24sp line height plus 12dp of padding above and below gives
    // about 48dp, so the 24dp minimum height only applies if the content were smaller than that.
    Button(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 24.dp),
        contentPadding = PaddingValues(vertical = 12.dp, horizontal = 32.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.swatch35,
            contentColor = AppColors.swatch20,
            disabledContainerColor = AppColors.swatch35,
            disabledContentColor = AppColors.swatch20
        ),
        onClick = onClick,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            Text(
                text = text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp
            )
            // The icon has no tint of its own, so it takes the button's contentColor, the same
            // colour as the text.
            Icon(
                imageVector = ImageVector.vectorResource(
                    id = R.drawable.ic_arrow_right
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(14.dp),
            )
        }
    }
}

@Composable
@Preview(
    showBackground = true
)
/**
 * Preview-only entry point; it is never called from app code.
 */
@Suppress("unused")
private fun MypageYellRowPreview() {
    AppTheme.wrapContent(MypageYellRowSingletons.previewContent)
}
