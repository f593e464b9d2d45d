/*
 * Renders the missions section of the my-page screen: a header with a "more" action, then either
 * the mission content or a loading indicator. Periodic missions are laid out in a grid of
 * equal-width rows, with thin vertical dividers between cells and invisible placeholder cells to
 * fill a short last row. Event-type missions follow as a vertical list of items. Each item
 * forwards its mission id to the matching click callback.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.AppColors.swatch5 as colorSwatch5
import app.theme.AppColors.swatch8 as colorSwatch8
import jp.rallelix.da.modules.core.compose.PalcyLoading
import jp.rallelix.da.modules.model.palcy.missions.MissionPeriod
import kotlinx.collections.immutable.ImmutableList

/**
 * Sets both how many periodic missions each row holds and how many placeholder cells a short row
 * is padded up to.
 */
private const val MAX_ROW_SIZE = 3

@Composable
@Preview(showBackground = true)
private fun MyPageMissionsRowNullPreview() = AppTheme {
    MypageMissionsRowComposables.emptyContent()
}

@Composable
@Preview(showBackground = true)
private fun MyPageMissionsRowPreview() = AppTheme {
    MypageMissionsRowComposables.populatedContent()
}

@Composable
fun MypageMissionsRow(
    missions: ImmutableList<MissionStarItemModel>?,
    onClickMissionsMore: () -> Unit,
    onClickMissionStar: (String) -> Unit,
    onClickEventMission: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .background(colorSwatch5)
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MypageMissionsHeader(onClickMore = onClickMissionsMore)

        // A null list and an empty list both go to the else branch, so each shows the loading
        // indicator rather than an empty section.
        if (missions?.isEmpty() == false) {
            // This filter and the event filter below are independent, so a mission is shown in the
            // grid, the event list, both or neither depending on its flags.
            val starMissions = missions.filter { it.isPeriodic }
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // For example, 7 periodic missions give rows of 3, 3 and 1.
                starMissions.chunked(MAX_ROW_SIZE).forEach { row ->
                    Row(
                        modifier = Modifier
                            .height(IntrinsicSize.Min)
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        row.forEachIndexed { i, mission ->
                            MissionStar(
                                Modifier.weight(1f),
                                model = mission,
                                { onClickMissionStar(mission.id) },
                            )

                            // A divider is drawn after cells 0 and 1 only. In a row holding one
                            // mission, the divider after it still appears before the placeholders.
                            if (i % 3 != 2) {
                                Divider(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .width(1.dp),
                                    color = colorSwatch8
                                )
                            }
                        }
                        // A row of 1 gets 2 weighted placeholders, so every star keeps one third
                        // of the width. The square aspect ratio gives the invisible cells a
                        // height.
                        repeat((MAX_ROW_SIZE - row.size)) {
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .alpha(0f) // visibility = Invisible
                                    .aspectRatio(1f)
                            )

                        }
                    }
                }
            }

            // takeIf yields null for an empty list, so neither the 8.dp spacer nor any event items
            // are emitted.
            missions.filter { it.type == MissionPeriod.EVENT }.takeIf { it.isNotEmpty() }?.let {
                Box(
                    modifier = Modifier.height(8.dp)
                )

                it.forEach { mission ->
                    MypageMissionsEventItem(
                        mission,
                        { onClickEventMission(mission.id) },
                        modifier = Modifier
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                    )
                }
            }
        } else {
            // Fills the space left below the header.
            PalcyLoading(
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
