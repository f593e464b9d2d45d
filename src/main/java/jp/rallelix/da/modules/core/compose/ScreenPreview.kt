/*
 * Bundles four previews, phone and tablet in portrait and landscape, so one ScreenPreview
 * annotation renders a composable at all four sizes, grouped by orientation.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "0 (phone portrait)", group = "portrait", widthDp = 420, heightDp = 900)
@Preview(name = "1 (phone landscape)", group = "landscape", widthDp = 980, heightDp = 420)
@Preview(name = "2 (tablet portrait)", group = "portrait", widthDp = 900, heightDp = 1280)
@Preview(name = "3 (tablet landscape)", group = "landscape", widthDp = 1280, heightDp = 900)
annotation class ScreenPreview
