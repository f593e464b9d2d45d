/*
 * Shows a modal list with one tappable text row for each ComicAction value while show is true.
 * Tapping a row passes that value to onClickDialogItem, and dismiss requests go to onDismiss.
 * Neither path hides the dialog itself, so the caller owns visibility through show.
 */
package jp.rallelix.da.modules.feature.favorite.comics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import app.theme.AppTheme

import jp.rallelix.da.modules.model.palcy.ComicAction

@Composable
fun FavoriteSortOrderDialog(show: Boolean, onDismiss: () -> Unit, onClickDialogItem: (ComicAction) -> Unit) {
    // When show is false nothing is composed, so closing the dialog means the caller setting show
    // to false.
    if (show) {
        // Back presses or taps outside only call onDismiss and leave show unchanged here.
        Dialog(onDismissRequest = { onDismiss() }) {
            Surface(color = Color.White, shadowElevation = 24.dp) {
                Column(
                    modifier = Modifier.padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows follow enum declaration order, each labelled through
                    // getSortOrderLabelResId. The remember keyed on the callback and the sort
                    // order keeps the same click lambda across recompositions until either key
                    // changes.
                    ComicAction.entries.forEach { sortOrder ->
                        Text(
                            text = stringResource(sortOrder.getSortOrderLabelResId()),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = remember(onClickDialogItem, sortOrder) {
                                    { onClickDialogItem(sortOrder) }
                                })
                                .padding(horizontal = 24.dp, vertical = 12.dp),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }
        }
    }
}

/**
 * Passes show as true so the preview actually renders the dialog, with no-op callbacks.
 */
@Composable
@Preview
fun FavoriteSortOrderDialogPreview() {
    AppTheme.wrapContent {
        FavoriteSortOrderDialog(show = true, onDismiss = {}, onClickDialogItem = {})
    }
}
