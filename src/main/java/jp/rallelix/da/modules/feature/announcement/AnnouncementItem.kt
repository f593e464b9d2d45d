/*
 * Draws one tappable announcement row: a header line holding the category label, a thin divider
 * and the start date, with the bold title below it. All content arrives as parameters already
 * formatted as strings, and the category color is picked by the caller rather than derived here
 * from the category text. The previews pair each category with its own color to show how the
 * header varies.
 */
package jp.rallelix.da.modules.feature.announcement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme

@Composable
fun AnnouncementItem(
    categoryText: String,
    color: Color,
    startDate: String,
    title: String,
    onClick: () -> Unit
) {

    // clickable is applied before padding, so the touch area also covers the 16dp side and 10dp
    // top and bottom margins, not just the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {

            Text(
                text = categoryText,
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )


            // Padding comes before height, so the divider's slot is 4 + 16 + 4 = 24dp tall with
            // 4dp gaps on each side of the line, keeping it apart from the category and the date;
            // Hairline keeps the line as thin as possible.
            VerticalDivider(
                modifier = Modifier
                    .padding(4.dp)
                    .height(16.dp),
                thickness = Dp.Hairline,
                color = AppColors.swatch11
            )

            // The date string is shown exactly as given; no parsing or formatting happens here, so
            // the caller decides its format.
            Text(
                text = startDate,
                color = AppColors.swatch4,
                fontSize = 12.sp,
            )

        }

        // The title starts at the row's left edge because of the column's Alignment.Start, and
        // sits 4dp below the header row.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = 4.dp),
            color = AppColors.swatch3,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

    }

}

/**
 * The three previews differ only in category text and color, so together they show how the label
 * color changes while the layout stays the same.
 */
@Preview(showBackground = true)
@Composable
private fun AnnouncementItemNewsPreview() {
    AppTheme {
        AnnouncementItem(
            categoryText = "News",
            color = Color.Blue,
            startDate = "2000/01/01",
            title = "Title",
            onClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AnnouncementItemBugPreview() {
    AppTheme {
        AnnouncementItem(
            categoryText = "Bug",
            color = Color.Red,
            startDate = "2000/01/01",
            title = "Title",
            onClick = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AnnouncementItemPresentPreview() {
    AppTheme {
        AnnouncementItem(
            categoryText = "Present",
            color = Color.Green,
            startDate = "2000/01/01",
            title = "Title",
            onClick = {}
        )
    }
}
