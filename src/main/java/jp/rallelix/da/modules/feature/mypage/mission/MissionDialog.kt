/*
 * Shows a modal mission dialog in Compose with a title, an optional description, an optional prize
 * panel holding up to two circular remote images, an optional main action button and a close
 * button that is always shown. Which sections appear depends only on the nullability or blankness
 * of the parameters. Dismissing the dialog from outside and pressing the close button both call
 * the same onDismissRequest. Only the main button calls onClickMainButton. Three previews render
 * the dialog with two prizes, one prize and no prizes.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import jp.rallelix.da.modules.core.compose.PalcyButton
import jp.rallelix.da.modules.core.compose.theme.TitleGeneralStyle
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppTheme
import app.theme.AppColors.buttonColorPrimary
import app.theme.AppColors.buttonColorSecondary
import app.theme.AppColors.dialogBackground
import app.theme.AppColors.prizeBackground
import app.theme.AppColors.swatch3
import app.theme.AppColors.swatch5

/**
 * Stateless dialog content: the caller owns visibility and must stop calling this composable after
 * onDismissRequest to actually close it.
 */
@Composable
public fun MissionDialog(
    title: String,
    description: String,
    leftPrizeImageUrl: String?,
    rightPrizeImageUrl: String?,
    onDismissRequest: () -> Unit,
    onClickMainButton: () -> Unit,
    modifier: Modifier = Modifier,
    mainButtonText: String? = null,
) {
    // The same onDismissRequest is passed to the close button below, so outside taps, back presses
    // and the button all end up on one callback.
    Dialog(onDismissRequest = onDismissRequest) {
        // The caller's modifier sizes or positions only the Card; the inner Column always uses its
        // own background and 24dp padding.
        Card(modifier = modifier) {
            Column(
                modifier = Modifier
                    .background(dialogBackground)
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = title,
                    style = TitleGeneralStyle
                )

                // The spacer is inside the check so a blank description leaves no empty gap under
                // the title; for example, "   " hides both the text and the spacer.
                if (description.isNotBlank()) {
                    Spacer(modifier = Modifier.size(16.dp))
                    Text(
                        text = description,
                        fontSize = 14.sp,
                        lineHeight = 22.sp,
                        color = swatch3,
                    )
                }

                // Only null hides the prize panel, so an empty URL string still counts as a prize,
                // as the previews with "" show.
                if (leftPrizeImageUrl != null || rightPrizeImageUrl != null) {
                    Spacer(modifier = Modifier.size(16.dp))
                    Column(
                        modifier = Modifier
                            .clip(MaterialTheme.shapes.medium)
                            .background(color = prizeBackground)
                            .padding(horizontal = 20.dp, vertical = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(id = R.string.mission_dialog_prize_title),
                            color = swatch3,
                            fontSize = 12.sp,
                            lineHeight = 18.sp,
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        // spacedBy puts 8dp only between children, so a single image gets no extra
                        // gap and stays centred in the panel.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Each side is checked on its own, so either URL may be null without
                            // hiding the other image.
                            if (leftPrizeImageUrl != null) {
                                // Both placeholder and error paint the dialog background colour,
                                // so a loading or failed image shows as a plain 48dp circle and
                                // the layout does not shift.
                                AsyncImage(
                                    model = leftPrizeImageUrl,
                                    contentDescription = "Prize",
                                    modifier = Modifier
                                        .size(48.dp)
                                        .clip(CircleShape),
                                    placeholder = ColorPainter(dialogBackground),
                                    error = ColorPainter(dialogBackground),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            if (rightPrizeImageUrl != null) {
                                AsyncImage(
                                    model = rightPrizeImageUrl,
                                    contentDescription = "Prize",
                                    modifier = Modifier
                                        .size(48.dp)
                                        .clip(CircleShape),
                                    placeholder = ColorPainter(dialogBackground),
                                    error = ColorPainter(dialogBackground),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    }
                }

                // This 24dp gap before the buttons is fixed and appears whichever optional
                // sections above are shown.
                Spacer(modifier = Modifier.size(24.dp))

                // With no mainButtonText, no main button is drawn and onClickMainButton is never
                // called.
                if (mainButtonText != null) {
                    PalcyButton(
                        onClick = onClickMainButton,
                        colors = buttonColorPrimary(),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = mainButtonText,
                            fontSize = 14.sp,
                            color = swatch5
                        )
                    }
                    // The spacer sits inside the branch, so the close button moves up to the 24dp
                    // gap when the main button is absent.
                    Spacer(modifier = Modifier.size(16.dp))
                }

                // The close button reuses onDismissRequest rather than a separate callback.
                PalcyButton(
                    onClick = onDismissRequest,
                    colors = buttonColorSecondary(),
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon has no content description because the "close" text next to it
                        // already labels the button.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp)
                        )
                        Spacer(modifier = Modifier.size(8.dp))
                        Text(
                            text = stringResource(id = R.string.close),
                            fontSize = 14.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both URLs are non-null empty strings, so two prize circles appear, and the empty description is
 * blank, so it is hidden.
 */
@Preview(showBackground = true)
@Composable
private fun MissionDialogPreview() {
    AppTheme {
        MissionDialog(
            title = "タイトル",
            description = "",
            leftPrizeImageUrl = "",
            rightPrizeImageUrl = "",
            onDismissRequest = {},
            onClickMainButton = {},
            mainButtonText = "ボタン"
        )
    }
}

/**
 * Only the left prize is present, so the row holds one image, and the null mainButtonText leaves
 * only the close button.
 */
@Preview(showBackground = true)
@Composable
private fun MissionDialogSinglePrizePreview() {
    AppTheme {
        MissionDialog(
            title = "タイトル",
            description = "ディスクリプション",
            leftPrizeImageUrl = "",
            rightPrizeImageUrl = null,
            onDismissRequest = {},
            onClickMainButton = {},
            mainButtonText = null
        )
    }
}


/**
 * Both URLs are null, so the whole prize panel and its spacer are skipped, leaving the title,
 * description and close button.
 */
@Preview(showBackground = true)
@Composable
private fun MissionDialogPrizeEmptyPreview() {
    AppTheme {
        MissionDialog(
            title = "タイトル",
            description = "ディスクリプション",
            leftPrizeImageUrl = null,
            rightPrizeImageUrl = null,
            onDismissRequest = {},
            onClickMainButton = {},
            mainButtonText = null
        )
    }
}
