/*
 * Shows a confirmation dialog for sending an additional like on an episode. The overload that
 * takes AdditionalLikeDialogState draws nothing until the state holds both an episode and an
 * EpisodeLikable. It then passes the likable's title, message and canLike to the stateless
 * overload, and clearing the state is what closes the dialog. Pressing OK calls the confirm
 * callback only when canLike is true, and then always closes the dialog. The title and body are
 * left out when their text is null or blank.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import jp.rallelix.da.modules.model.palcy.Episode
import app.theme.AppTheme

@Composable
fun AdditionalLikeDialog(
    state: AdditionalLikeDialogState,
    onConfirmButtonClick: (Episode) -> Unit,
) {
    val episode = state.episode
    val likable = state.likable
    // show() sets both fields together and dismiss() clears both, so a null in either means the
    // dialog is hidden, and returning here draws nothing.
    if (episode == null || likable == null) {
        return
    }
    AdditionalLikeDialog(
        title = likable.title,
        message = likable.message,
        canLike = likable.canLike,
        onDismissRequest = { state.dismiss() },
        onConfirmButtonClick = {
            onConfirmButtonClick(episode)
        },
    )
}

@Composable
fun AdditionalLikeDialog(
    title: String?,
    message: String?,
    canLike: Boolean,
    onDismissRequest: () -> Unit,
    onConfirmButtonClick: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    if (canLike) {
                        onConfirmButtonClick()
                    }
                    onDismissRequest()
                },
            ) {
                Text(stringResource(android.R.string.ok))
            }
        },
        // The cancel button is only offered when a like can actually be sent.
        dismissButton = if (canLike) {
            {
                TextButton(onClick = onDismissRequest) {
                    Text(stringResource(android.R.string.cancel))
                }
            }
        } else null,
        title = if (title.isNullOrBlank()) null else {
            { Text(title) }
        },
        text = if (message.isNullOrBlank()) null else {
            { Text(message) }
        },
    )
}

/**
 * The previews cover each branch: null and "" for the title and message, and canLike = false.
 */
@Preview
@Composable
private fun AdditionalLikeDialogPreview() {
    AppTheme.wrapContent {
        AdditionalLikeDialog(
            title = "Title",
            message = "Message",
            canLike = true,
            onDismissRequest = {},
            onConfirmButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun AdditionalLikeDialogPreviewNoTitle() {
    AppTheme.wrapContent {
        AdditionalLikeDialog(
            title = null,
            message = "Message",
            canLike = true,
            onDismissRequest = {},
            onConfirmButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun AdditionalLikeDialogPreviewNoMessage() {
    AppTheme.wrapContent {
        AdditionalLikeDialog(
            title = "Title",
            message = null,
            canLike = true,
            onDismissRequest = {},
            onConfirmButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun AdditionalLikeDialogPreviewBlankTitle() {
    AppTheme.wrapContent {
        AdditionalLikeDialog(
            title = "",
            message = "Message",
            canLike = true,
            onDismissRequest = {},
            onConfirmButtonClick = {},
        )
    }
}

@Preview
@Composable
private fun AdditionalLikeDialogPreviewBlankMessage() {
    AppTheme.wrapContent {
        AdditionalLikeDialog(
            title = "Title",
            message = "",
            canLike = true,
            onDismissRequest = {},
            onConfirmButtonClick = {},
        )
    }
}

/**
 * With canLike = false, only the OK button appears, and pressing it just closes the dialog.
 */
@Preview
@Composable
private fun AdditionalLikeDialogPreviewCannotLike() {
    AppTheme.wrapContent {
        AdditionalLikeDialog(
            title = "Title",
            message = "Message",
            canLike = false,
            onDismissRequest = {},
            onConfirmButtonClick = {},
        )
    }
}
