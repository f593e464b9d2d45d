package jp.rallelix.da.modules.feature.yell.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R

/**
 * Shows the caller's label exactly as given, so any count formatting must be done before calling.
 */
@Composable
internal fun YellCountItem(yell: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is decorative, with no content description, and padding is applied before size,
        // so the 40x32dp image sits in a 48x48dp slot.
        Image(
            painter = painterResource(R.drawable.ic_yell_count),
            contentDescription = null,
            modifier = Modifier.padding(top = 8.dp, end = 8.dp, bottom = 8.dp).size(40.dp, 32.dp),
            contentScale = ContentScale.Fit
        )
        // The 24dp vertical padding makes the text at least 48dp plus one line tall, so the text
        // sets the row height and the icon is centred against it.
        Text(
            text = yell,
            modifier = Modifier.padding(vertical = 24.dp),
            color = colorResource(R.color.yell_count_text),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Wraps the sample label in AppTheme so theme values apply in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun YellCountItemPreview() {
    AppTheme {
        YellCountItem("YELL x 200")
    }
}
