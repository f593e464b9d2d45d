/*
 * Holds ready-made composable lambdas for the comic ticket help dialog: a fixed-size title image,
 * an empty slot, and two HelpDialog calls that differ only in singleImage.
 */
package jp.rallelix.da.modules.feature.comic

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object ComicTicketHelpDialogContents {
    /**
     * A null contentDescription leaves the image without an accessibility label.
     */
    val helpImageContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.comic_ticket_help_title),
            contentDescription = null,
            modifier = Modifier.size(
                width = 238.dp,
                height = 30.dp
            )
        )
    }

    val emptyContent: @Composable () -> Unit = {}

    /**
     * Both dialog lambdas pass an empty dismissDialog, so calling it does nothing.
     */
    val helpDialogTrueContent: @Composable () -> Unit = {
        HelpDialog(
            singleImage = true,
            dismissDialog = {}
        )
    }

    /**
     * Same as helpDialogTrueContent except that singleImage is false.
     */
    val helpDialogFalseContent: @Composable () -> Unit = {
        HelpDialog(
            singleImage = false,
            dismissDialog = {}
        )
    }
}
