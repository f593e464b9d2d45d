/*
 * Exposes a composable lambda that renders CoinFooterItem, passing two handlers from a private
 * object as its primary and secondary click callbacks.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.runtime.Composable

object CoinFooterComposables {
    val coinFooterLambda = @Composable {
        CoinFooterItemLambda.Content()
    }

    private object CoinFooterItemLambda {
        @Composable
        fun Content() {
            CoinFooterItem(
                this::onClickPrimary,
                this::onClickSecondary
            )
        }

        private fun onClickPrimary() {}
        private fun onClickSecondary() {}
    }
}
