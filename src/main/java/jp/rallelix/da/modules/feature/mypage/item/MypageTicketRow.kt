/*
 * Renders the ticket summary card on the my-page screen: a small bold heading above a row that
 * holds an icon, the ticket count and an expiry text. Both values come from a MypageTicketModel
 * and are inserted into string resources as format arguments. A private preview shows the card
 * with sample data.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.rallelix.da.modules.core.compose.theme.AppTheme
import jp.rallelix.da.modules.core.compose.theme.MypageTicketRowTheme
import resources.AppDrawables
import resources.AppStrings

/**
 * The model is read only through count() and expiresAt(). All colors come from AppTheme functions
 * rather than fixed values.
 */
@Composable
fun MypageTicketRow(model: MypageTicketModel) {
    // Background is applied before padding, so the card color also fills the 16dp inset around the
    // content.
    Column(
        modifier = Modifier
            .background(AppTheme.cardBackground())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(AppStrings.ticketTitle),
            color = AppTheme.textSecondary(),
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // count text beside it to carry the meaning.
            Image(
                painter = painterResource(AppDrawables.ticketIcon),
                contentDescription = null,
                modifier = Modifier.size(28.dp)
            )
            // weight(1f) gives this text the width left over after the 28dp icon and the expiry
            // text are measured. That pushes the expiry to the row's end, and a long count is cut
            // to one line with an ellipsis.
            Text(
                text = stringResource(AppStrings.ticketCount, model.count()),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                color = AppTheme.textPrimary(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Has no weight or maxLines, so it keeps its full width and can wrap, squeezing the
            // count instead.
            Text(
                text = stringResource(AppStrings.ticketExpiry, model.expiresAt()),
                color = AppTheme.textSecondary(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 17.sp
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun MypageTicketRowPreview() {
    // The preview is wrapped in MypageTicketRowTheme so the AppTheme colors resolve in the IDE.
    MypageTicketRowTheme {
        MypageTicketRow(model = MypageTicketPreviewSample.sample())
    }
}
