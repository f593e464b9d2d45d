/*
 * Supplies Compose content that shows PlaceholderImage with 16 dp horizontal padding, plus preview
 * content that wraps it in AppTheme.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Each call returns a new lambda.
 */
internal fun getImageItemLambda(): @Composable () -> Unit = {
    PlaceholderImage(modifier = Modifier.padding(horizontal = 16.dp))
}

internal val previewLambda: @Composable () -> Unit = {
    AppTheme.wrapContent(getImageItemLambda())
}
