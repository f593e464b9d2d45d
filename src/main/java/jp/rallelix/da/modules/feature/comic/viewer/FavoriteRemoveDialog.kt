/*
 * Shows a confirmation alert for removing a favorite. The first overload reads a
 * FavoriteRemoveDialogState and renders nothing until that state holds a purchase result. It then
 * hands off to the stateless overload, which draws the alert and picks its message by whether that
 * result carries a comic ticket summary. Dismissing goes back through state.dismiss().
 */
package jp.rallelix.da.modules.feature.comic.viewer

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import jp.rallelix.da.modules.feature.comic.viewer.FavoriteComposables
import jp.rallelix.da.modules.core.resources.R
import app.theme.AppTheme

@Composable
public fun FavoriteRemoveDialog(
    onConfirmButtonClick: () -> Unit,
    state: FavoriteRemoveDialogState,
) {
  // While episodeBuyResult is null the dialog is absent, so state.dismiss() hides it on the next
  // recomposition. Confirming does not clear the state here; only the dismiss path does.
  state.episodeBuyResult?.let { episodeBuyResult ->
    FavoriteRemoveDialog(
      onDismissRequest = { state.dismiss() },
      onConfirmButtonClick = onConfirmButtonClick,
      hasComicTicket = episodeBuyResult.comicTicketSummary != null,
    )
  }
}

@Composable
public fun FavoriteRemoveDialog(
  onDismissRequest: () -> Unit,
  onConfirmButtonClick: () -> Unit,
  hasComicTicket: Boolean,
) {
  // The cancel button and any outside tap or back press both call onDismissRequest, so all three
  // close the dialog the same way.
  AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = {
      TextButton(onClick = onConfirmButtonClick, content = FavoriteComposables.favoriteConfirmButtonText)
    },
    dismissButton = {
      TextButton(onClick = onDismissRequest, content = FavoriteComposables.favoriteCancelButtonText)
    },
    title = FavoriteComposables.favoriteLabelText,
    text = {
      Text(
        if (hasComicTicket) {
          // This text is used when hasComicTicket is true, meaning the purchase result's
          // comicTicketSummary was non-null.
          stringResource(R.string.favorite_remove_message_with_ticket)
        } else {
          stringResource(R.string.favorite_remove_message)
        },
      )
    },
  )
}

@Preview
@Composable
private fun FavoriteRemoveDialogPreview() {
  AppTheme { FavoriteComposables.favoriteRemoveDialog() }
}
