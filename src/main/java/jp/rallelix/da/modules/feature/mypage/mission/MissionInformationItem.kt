/*
 * Shows a banner with a fixed height and a cropped background image. A bold period line sits at
 * the top. Below it, a rounded colored box holds a localized score label and the given score text.
 * Both strings are shown exactly as passed in, with no formatting.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R as ResourcesR
import jp.rallelix.da.modules.feature.mypage.R

@Composable
fun MissionInformationItem(
    periodText: String,
    scoreText: String
) {
    // The paint modifier comes before padding, so the background image covers the full 92dp area
    // while the padding only insets the children. ContentScale.Crop scales the image to fill the
    // banner and trims any overflow. The 8dp vertical padding leaves 76dp (92 − 2×8) of height for
    // the text and the box.
    Column(modifier = Modifier
        .fillMaxWidth()
        .height(92.dp)
        .paint(
            painterResource(id = R.drawable.bg_mission_information),
            contentScale = ContentScale.Crop
        )
        .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = periodText,
            color = AppColors.swatch4,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // Inside a Column only the Spacer's height affects layout, giving an 8dp gap between the
        // period line and the box.
        Spacer(modifier = Modifier.size(8.dp))
        // The clip comes before the background, so the swatch2 fill follows the theme's medium
        // rounded shape. The padding comes after the background, so the fill also extends under
        // the 16dp by 8dp inner margin around the texts.
        Row(
            modifier = Modifier
                .clip(MaterialTheme.shapes.medium)
                .background(AppColors.swatch2)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(id = ResourcesR.string.mission_score_label),
                color = AppColors.swatch5,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // This 4dp gap separates the 16sp label from the larger 24sp score value that follows
            // it.
            Spacer(modifier = Modifier.size(4.dp))
            Text(
                text = scoreText,
                color = AppColors.swatch5,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun MissionInformationItemPreview() {
    AppTheme {
        // The preview uses sample period and score strings to show the banner with real content.
        MissionInformationItem(
            "6月1日〜29日",
            "30点"
        )
    }
}
