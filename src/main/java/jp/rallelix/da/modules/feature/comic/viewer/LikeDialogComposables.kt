/*
 * Holds button-text composables and a set of AdditionalLikeDialog calls that each change one
 * input: a normal title, a false flag, or a null or whitespace-only title or message. Every call
 * passes no-op callbacks, so the dialogs can be shown without affecting any state.
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

val LikeDialogComposables = object {
    @Composable
    fun RowScope.confirmButtonText() {
        Text(text = stringResource(R.string.like_dialog_button))
    }

    @Composable
    fun RowScope.cancelButtonText() {
        Text(text = stringResource(R.string.favorite_remove_dialog_button))
    }

    @Composable
    fun likeDialogWithTitle() {
        AdditionalLikeDialog("title", "message", true, {}, {})
    }

    @Composable
    fun likeDialogPreviewCannotLike() {
        // Same as likeDialogWithTitle except for the false third argument, which isolates that
        // flag's effect.
        AdditionalLikeDialog("preview cannot like", "message", false, {}, {})
    }

    @Composable
    fun likeDialogNoTitle() {
        AdditionalLikeDialog(null, "preview no title", true, {}, {})
    }

    @Composable
    fun likeDialogBlankTitle() {
        // Four spaces rather than null, so the blank case is shown apart from likeDialogNoTitle.
        AdditionalLikeDialog("    ", "preview blank title", true, {}, {})
    }

    @Composable
    fun likeDialogNoMessage() {
        AdditionalLikeDialog("preview no message", null, true, {}, {})
    }

    @Composable
    fun likeDialogBlankMessage() {
        AdditionalLikeDialog("preview blank message", "    ", true, {}, {})
    }
}
