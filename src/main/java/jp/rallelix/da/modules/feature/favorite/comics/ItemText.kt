package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import de.charlex.compose.HtmlText
import jp.rallelix.da.modules.core.resources.R

/**
 * The one row of an empty "show all" list: the same message as the favorite tab's empty screen.
 */
@Composable
fun ItemText() {
    HtmlText(
        text = stringResource(id = R.string.favorite_empty_message),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp, horizontal = 28.dp),
        color = AppColors.swatch3,
        fontSize = 14.sp,
        lineHeight = 24.sp,
        textAlign = TextAlign.Center,
    )
}
