/*
 * Draws a static block with a small bold label above a row holding a 28dp icon, a count text and,
 * when the model has entries, a column of breakdown lines. The count is inserted into a format
 * string resource, and each breakdown line is built from a second format string using an entry's
 * key and value. The middle text takes the row's leftover width, so the breakdown column keeps its
 * natural width at the row's right edge. Nothing here holds state or reacts to input, so the
 * output depends only on the model.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import app.theme.AppColors
import kotlinx.collections.immutable.persistentListOf
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R

@Composable
fun MypageBonusTicketRow(model: MypageBonusTicketModel) {
    Column(
        modifier = Modifier
            .background(AppColors.swatch5)
            .padding(16.dp)
    ) {
        // 1行目: ラベル
        Text(
            text = stringResource(id = R.string.mypage_bonus_ticket_label),
            color = AppColors.swatch4,
            fontWeight = FontWeight.Bold,
            fontSize = 11.sp,
            lineHeight = 16.sp
        )
        // 2行目: アイコン + 件数 + 内訳
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null content description marks the icon as decorative, so accessibility services
            // read only the text beside it.
            Image(
                painterResource(id = R.drawable.ic_bonus_ticket),
                modifier = Modifier.size(28.dp),
                contentDescription = null
            )
            // weight(1F) lets this text fill whatever the icon and the breakdown column leave
            // free. With maxLines = 1 and Ellipsis, a long count is cut short instead of pushing
            // the breakdown off the row.
            Text(
                text = stringResource(id = R.string.bonus_ticket_count_format, model.bonusTicketCount),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1F),
                color = AppColors.swatch3,
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                lineHeight = 24.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // When the list is empty, no column is added and the count text stretches to the row's
            // end.
            if (model.bonusTicketInformation.isNotEmpty()) {
                // 取得内訳
                Column {
                    model.bonusTicketInformation.forEach { information ->
                        val key = information.key
                        val value = information.value
                        // An entry missing either its key or its value is skipped without a
                        // placeholder, while the other entries still render. For example, with
                        // three entries where one value is null, only two lines appear.
                        if (key != null && value != null) {
                            // The key and value fill the format string's arguments in that order.
                            // These lines set no maxLines, so long text can wrap.
                            Text(
                                text = stringResource(id = R.string.bonus_ticket_information_format, key, value),
                                color = AppColors.swatch4,
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp,
                                lineHeight = 17.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun MypageBonusTicketRowPreview() {
    // The preview passes 22 with an empty list, so it shows only the label and the count line.
    AppTheme.wrapContent {
        MypageBonusTicketRow(
            model = MypageBonusTicketModel(
                bonusTicketCount = 22,
                bonusTicketInformation = persistentListOf()
            )
        )
    }
}
