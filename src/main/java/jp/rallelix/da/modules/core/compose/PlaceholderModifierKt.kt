/*
 * Draws a shimmering light-gray placeholder over a composable while its data is missing, fading
 * between placeholder and content with default tweens. placeholder() always shows it;
 * placeholderWith shows it only while the model is null.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.shimmer

fun Modifier.placeholder(): Modifier = placeholderWith<Any>(null)

fun <T> Modifier.placeholderWith(model: T?): Modifier = placeholder(
        visible = model == null,
        highlight = PlaceholderHighlight.shimmer(
                highlightColor = Color.LightGray,
        ),
        placeholderFadeTransitionSpec = {
            tween()
        },
        contentFadeTransitionSpec = {
            tween()
        }
)
