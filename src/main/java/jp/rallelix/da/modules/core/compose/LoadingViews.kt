/*
 * Shows a centered circular progress indicator in a full-width column with vertical padding, along
 * with a deprecated full-screen wrapper and previews that render it inside AppTheme.
 */
package jp.rallelix.da.modules.core.compose

import app.theme.AppTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * With the default 8.dp, the spinner gets 8.dp above and below it, and horizontal padding is
 * always zero.
 */
@Composable
public fun PalcyLoading(modifier: Modifier = Modifier, verticalPadding: Dp = 8.dp) {
  // The caller's modifier comes first, so fillMaxWidth and the padding are appended after it, for
  // example after fillMaxSize.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 0.dp, vertical = verticalPadding),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    CircularProgressIndicator()
  }
}

/**
 * ReplaceWith gives the same call that PalcyLoadingFill makes, so the replacement keeps the same
 * layout.
 */
@Deprecated(
  message = "Use PalcyLoading",
  replaceWith = ReplaceWith("PalcyLoading(modifier = Modifier.fillMaxSize())", "androidx.compose.ui.Modifier", "androidx.compose.foundation.layout.fillMaxSize")
)
@Composable
public fun PalcyLoadingFill() {
  PalcyLoading(modifier = Modifier.fillMaxSize())
}

/**
 * There are three previews: the default device, pixel_c, and pixel_c at 900 by 1280 dp.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, device = "id:pixel_c")
@Preview(showBackground = true, heightDp = 1280, widthDp = 900, device = "id:pixel_c")
@Composable
public fun LoadingFillPreview() {
  AppTheme {
    PalcyLoading(modifier = Modifier.fillMaxSize())
  }
}

@Preview(showBackground = true)
@Composable
public fun LoadingPreview() {
  AppTheme {
    PalcyLoading()
  }
}
