/*
 * Draws a fixed-size ticket charge bar with a text label. When tickets remain, the bar is full and
 * the label says they are available. Otherwise the fill and the label count down to
 * fullChargeTimestamp, using a ticking clock turned into a remaining time rounded down to whole
 * minutes.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.ComicTicketSummary

@Composable
fun ChargeBar(
    comicTicketSummary: ComicTicketSummary,
    modifier: Modifier = Modifier,
) {
    // Any positive remain switches both the bar and the label to the full state, so the countdown
    // is used only at zero or below.
    val hasRemain = comicTicketSummary.remain > 0

    val fullChargeTimestamp = comicTicketSummary.fullChargeTimestamp
    val timestamp by currentTimestampAsState()
    // Keyed on fullChargeTimestamp, so a new summary rebuilds the derivation. derivedStateOf
    // notifies readers only when the whole-minute result changes, not on every clock tick.
    val remainTime by remember(fullChargeTimestamp) {
        derivedStateOf {
            val remainSeconds = fullChargeTimestamp - timestamp
            // Integer division drops the partial minute despite the name: 5,430,000 ms left gives
            // 90, then 5,400,000.
            val remainMinutes = remainSeconds / 60_000
            remainMinutes * 60_000
        }
    }

    Box(
        modifier = modifier.size(width = 104.dp, height = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The separate layer makes SrcIn composite the fill against only the rounded
            // background, clipping its corners, instead of against whatever lies behind the bar.
            drawIntoCanvas { canvas ->
                val layerId = canvas.nativeCanvas.saveLayer(null, null)

                drawRoundRect(
                    color = AppColors.swatch13,
                    cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx())
                )

                drawRect(
                    color = AppColors.swatch1,
                    size = Size(
                        width = if (hasRemain) {
                            size.width
                        } else {
                            // The fill shrinks as time left grows: 5,400,000 ms over the
                            // 82,800,000 ms span fills about 93.5% of the width.
                            size.width * (1.0f - remainTime.toFloat() / (HOUR_IN_MILLIS * TICKET_RECOVERY_HOUR))
                        },
                        height = size.height
                    ),
                    blendMode = BlendMode.SrcIn
                )

                canvas.nativeCanvas.restoreToCount(layerId)
            }
        }

        val text = if (hasRemain) {
            stringResource(id = R.string.ticket_available)
        } else {
            // 5,400,000 ms shows 1 hour and 30 minutes, and a negative time after the charge point
            // shows 0.
            val remainHours = (remainTime / 1000 / 60 / 60).coerceAtLeast(0L)
            val remainMinutes = (remainTime / 1000 / 60 % 60).coerceAtLeast(0L)
            stringResource(id = R.string.ticket_charge_remaining_time, remainHours, remainMinutes)
        }
        Text(
            text = text,
            color = Color.White,
            fontSize = LocalDensity.current.run { 12.dp.toSp() },
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
@Preview
private fun ChargeBarPreview() {
    AppTheme {
        ChargeBar(
            comicTicketSummary = ComicTicketSummary(
                remain = 2,
                maximum = 3,
                fullChargeTimestamp = System.currentTimeMillis() / 1000 - 3600
            )
        )
    }
}

/**
 * It is a Float so the fill fraction divides in floating point.
 */
private const val HOUR_IN_MILLIS = 60 * 60 * 1000f

// チャージが完了するまでにかかる時間(時間単位)
private const val TICKET_RECOVERY_HOUR = 23
