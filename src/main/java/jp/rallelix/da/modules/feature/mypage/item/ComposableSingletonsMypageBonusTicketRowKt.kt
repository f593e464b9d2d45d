/*
 * Builds a composable lambda that stacks two bonus ticket rows in a top-aligned column, with a
 * thick divider between them. Each row gets its own hand-built model, so the row appears once with
 * a short list of entries and once with a longer one.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import jp.rallelix.da.modules.model.palcy.BonusTicketInformation
import kotlinx.collections.immutable.toImmutableList

internal val mypageBonusTicketRowPreviewContent: @Composable () -> Unit = {
    Column(verticalArrangement = Arrangement.Top) {
        // Both rows keep bonusTicketCount at 4. Only the list changes, with two entries here and
        // six in the row below.
        MypageBonusTicketRow(
            MypageBonusTicketModel(
                bonusTicketCount = 4,
                bonusTicketInformation = mutableListOf(
                    BonusTicketInformation("2022年09月30日まで", "0枚"),
                    BonusTicketInformation("2022年10月31日まで", "0枚")
                ).toImmutableList()
            )
        )
        // This 8 dp bar in colorSwatch8 marks where the first row ends and the second begins.
        Divider(
            thickness = 8.dp,
            color = AppColors.colorSwatch8
        )
        MypageBonusTicketRow(
            MypageBonusTicketModel(
                bonusTicketCount = 4,
                bonusTicketInformation = mutableListOf(
                    BonusTicketInformation("2022年09月30日まで", "0枚"),
                    BonusTicketInformation("2022年10月31日まで", "0枚"),
                    BonusTicketInformation("2022年09月30日まで", "0枚"),
                    BonusTicketInformation("2022年10月31日まで", "0枚"),
                    BonusTicketInformation("2022年09月30日まで", "0枚"),
                    BonusTicketInformation("2022年10月31日まで", "0枚"),
                ).toImmutableList()
            )
        )
    }
}
