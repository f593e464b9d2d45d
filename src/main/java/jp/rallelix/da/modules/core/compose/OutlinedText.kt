/*
 * Draws text with an outline. Text lays out and fills the glyphs, and onTextLayout stores that
 * layout in remembered state. drawBehind then redraws the same layout beneath the fill, using the
 * stroke style and color. The outline appears only after the first layout, because the state is
 * null until then.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

@Composable
fun OutlinedText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle(),
    stroke: Stroke = Stroke(),
    color: Color = Color.Transparent,
) {
    // Held as state so that the write in onTextLayout invalidates drawBehind; while it is null, no
    // outline is drawn.
    var textLayoutResult: TextLayoutResult? by remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    // Horizontal padding of one stroke width, converted from pixels to dp, leaves room for the
    // outline beyond the first and last glyphs; a 4.dp stroke gives 4.dp on each side.
    Text(
        text = text,
        modifier = modifier
            .padding(
                horizontal = with(LocalDensity.current) { stroke.width.toDp() },
            ).drawBehind {
                // Draws the stroked outline of the laid-out text behind the filled text
                textLayoutResult?.let {
                    drawText(
                        textLayoutResult = it,
                        color = color,
                        drawStyle = stroke,
                    )
                }
            },
        onTextLayout = {textLayoutResult=it},
        style = style,
    )
}

@Preview
@Composable
private fun OutlinedTextPreview() {
    val textStyle = TextStyle(
        color = Color.White,
        fontSize = 40.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
    // Stroke width is given in pixels, so the dp value is converted first.
    val stroke = Stroke(
        width = with(LocalDensity.current) { 4.dp.toPx() },
    )
    AppTheme{
        OutlinedText(
            text = "\u254bg\u6f22\u5b57!\u254b".repeat(5),
            style = textStyle,
            stroke = stroke,
            color = Color(0xFFF27400),
        )
    }
}
