/*
 * Draws a 224dp-wide home-screen card in the model's background color, with a release-date line, a
 * white logo, a clickable detail link, a divider and a clickable frame image. The two click
 * callbacks and the impression callback are passed in by the caller, so this code only reports
 * events and holds no state. The preview renders HomeSimulMagazineItemComposables.content() inside
 * AppTheme.
 */
package jp.rallelix.da.modules.feature.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.home.R as HomeR

@Composable
fun HomeSimulMagazineItem(
    model: SimulMagazineModel,
    onClickMagazineDetail: () -> Unit,
    onClickComicImage: () -> Unit,
    onImpression: () -> Unit
) {
    // The Unit key makes this fire once each time the item enters composition, and a new model
    // does not re-fire it. If a lazy list disposes the item and composes it again, onImpression
    // runs again.
    LaunchedEffect(Unit) {
        onImpression()
    }

    // The 8dp padding on each side leaves 224 - 16 = 208dp of content width, which matches the
    // frame image size below.
    Column(
        modifier = Modifier
            .width(224.dp)
            .clip(MaterialTheme.shapes.medium)
            .background(color = model.backgroundColor)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null message is shown as an empty Text, so the row still takes its line height and the
        // layout below does not move up.
        Text(
            text = model.releaseDateMessage ?: "",
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 16.sp
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, false) lets the logo shrink so the detail link keeps its width, without
            // stretching the logo to fill the gap.
            AsyncImage(
                model = model.whiteLogoImage.url,
                contentDescription = "",
                modifier = Modifier
                    .height(28.dp)
                    .weight(1f, false),
                contentScale = ContentScale.Fit
            )
            // Because clickable comes before padding, the tap area includes the 4dp start padding.
            Row(
                modifier = Modifier
                    .height(28.dp)
                    .clickable {
                        onClickMagazineDetail()
                    }
                    .padding(start = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The offset moves the text 4dp toward the arrow only when drawn, so the measured
                // row width stays the same.
                Text(
                    text = stringResource(id = R.string.magazine_detail),
                    modifier = Modifier.offset(x = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp
                )
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    tint = Color.White
                )
            }
        }
        Divider(
            modifier = Modifier.padding(top = 2.dp, bottom = 8.dp),
            color = Color.White
        )
        // The placeholder shows while the image loads, and a failed load paints the 208dp square
        // white.
        AsyncImage(
            model = model.frameImage.url,
            contentDescription = "",
            modifier = Modifier
                .size(208.dp)
                .clickable {
                    onClickComicImage()
                },
            placeholder = painterResource(id = HomeR.drawable.image_placeholder),
            error = ColorPainter(Color.White)
        )
    }
}

@Composable
@Preview
fun HomeSimulMagazineItemPreview() {
    AppTheme {
        HomeSimulMagazineItemComposables.content()
    }
}
