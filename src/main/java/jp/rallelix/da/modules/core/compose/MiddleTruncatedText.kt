package jp.rallelix.da.modules.core.compose

import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

// Single-line text that is shortened in the middle with an ellipsis to fit its measured width.
@Composable
fun MiddleTruncatedText(
  text: String,
  modifier: Modifier = Modifier,
  style: TextStyle = LocalTextStyle.current,
) {
  // -1 means the width has not been measured yet. Until onSizeChanged reports a width, the full
  // text is shown unshortened.
  var textWidth by remember { mutableIntStateOf(-1) }
  val density = LocalDensity.current

  /**
   * Letter spacing is set to 0.sp so that the text drawn with [newStyle]
   * matches the paint used for measuring below.
   */
  val newStyle = style.copy(letterSpacing = 0.sp)
  val paint = remember(density, newStyle.fontSize) {
    with(density) {
      TextPaint().apply {
        textSize = newStyle.fontSize.toPx()
        letterSpacing = 0f
      }
    }
  }
  // This is recomputed when the text, the paint or the measured width changes. The width is in
  // pixels, the same unit as the paint's text size.
  val finalText = remember(text, paint, textWidth) {
    when {
      textWidth < 0 -> text
      else -> TextUtils.ellipsize(
        text,
        paint,
        textWidth.toFloat(),
        TextUtils.TruncateAt.MIDDLE
      ).toString()
    }
  }

  Text(
    text = finalText,
    modifier = modifier.onSizeChanged {
      // Storing the measured width causes a recomposition that shows the shortened text.
      textWidth = it.width
    },
    maxLines = 1,
    style = newStyle,
  )
}

@Preview(showBackground = true)
@Composable
private fun MiddleTruncatedTextPreview() {
  // Ten thousand characters make sure the preview overflows and shows the middle ellipsis.
  val text = "\u3042".repeat(10000)

  AppTheme.wrapContent(content = {
    MiddleTruncatedText(text = text)
  })
}
