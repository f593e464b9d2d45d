/*
 * Holds composable lambdas for the purchase dialog's button labels, plus two preview bodies that
 * draw the dialog with and without its Play Store button. Each field is created once when the
 * object initializes, so every caller passes the same lambda instance. Each lambda delegates to a
 * function in a private object. The label objects emit a localized Text. The dialog objects draw a
 * light-gray full-size backdrop, then call showPurchaseDialog with no-op callbacks.
 * showPurchaseDialog reads confirmButtonLabel and cancelButtonLabel back from here, so the dialog
 * and its labels reach each other only through these fields.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

// Shared composable lambdas for the purchase dialog buttons and its previews.
internal object CoinDialogButtonLambdas {
    /**
     * The RowScope receiver matches the content slot of TextButton, which composes its content in
     * a row, and the receiver is passed on to the label function.
     */
    internal val confirmButtonLabel: @Composable RowScope.() -> Unit =
        { ConfirmButtonLabel.renderLabel(this) }

    /**
     * The dismiss slot has no condition, so this label is shown every time the dialog renders,
     * unlike the confirm label.
     */
    internal val cancelButtonLabel: @Composable RowScope.() -> Unit =
        { CancelButtonLabel.renderLabel(this) }

    /**
     * Preview body with showPlayStoreButton = true, so both the Play Store and dismiss buttons
     * appear.
     */
    internal val trueDialogLambda: @Composable () -> Unit =
        { TrueDialogLambda.renderDialog() }

    /**
     * Preview body with showPlayStoreButton = false, so the confirm slot composes nothing and only
     * the dismiss button shows.
     */
    internal val falseDialogLambda: @Composable () -> Unit =
        { FalseDialogLambda.renderDialog() }

    private object ConfirmButtonLabel {
        @Composable
        fun renderLabel(scope: RowScope) {
            Text(text = stringResource(R.string.coin_dialog_play_store_button))
        }
    }

    private object CancelButtonLabel {
        @Composable
        fun renderLabel(scope: RowScope) {
            Text(text = stringResource(R.string.coin_dialog_dismiss_button))
        }
    }

    private object TrueDialogLambda {
        @Composable
        fun renderDialog() {
            // Composed before the dialog so the preview has a gray backdrop behind it; fillMaxSize
            // stretches it over all the space it is given.
            Box(modifier = Modifier
                .background(Color.LightGray)
                .fillMaxSize()
            )

            showPurchaseDialog(
                title = stringResource(R.string.coin_dialog_title),
                showPlayStoreButton = true,
                onDismissRequest = ::noopDismiss,
                onClickPlayStoreButton = ::noopPlayStore
            )
        }

        /**
         * Empty handlers, so clicking either button or dismissing changes nothing and the dialog
         * stays rendered.
         */
        private fun noopDismiss() {
        }

        private fun noopPlayStore() {
        }
    }

    private object FalseDialogLambda {
        @Composable
        fun renderDialog() {
            Box(modifier = Modifier
                .background(Color.LightGray)
                .fillMaxSize()
            )

            showPurchaseDialog(
                title = stringResource(R.string.coin_dialog_title),
                showPlayStoreButton = false,
                onDismissRequest = ::noopDismiss,
                onClickPlayStoreButton = ::noopPlayStore
            )
        }

        private fun noopDismiss() {
        }

        private fun noopPlayStore() {
        }
    }
}
