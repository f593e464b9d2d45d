/*
 * Draws the module's serialization placeholder drawable with a null content description, so
 * accessibility services skip it; the caller's modifier alone decides its size and placement.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import jp.rallelix.da.modules.feature.serialization.R

@Composable
fun PlaceholderImage(modifier: Modifier) {
    Image(
        painter = painterResource(id = R.drawable.serialization_placeholder),
        contentDescription = null, // decorative image
        modifier = modifier
    )
}
