/*
 * Supplies three preview bodies for PurchaseCoinList as composable lambda fields, one for each of
 * the loaded, loading and error states. Each private object builds the same header and its own
 * state value. The header has all coin counts at zero and an expiry text formatted from the
 * current time, so that text differs between renders. Each object also wires every click callback
 * and onFinishReviewRequest to a private no-op, so interacting with a preview has no effect. Only
 * the loaded preview supplies a model; the loading and error previews pass null.
 */
package jp.rallelix.da.modules.feature.coin

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import extensions.formatDate
import java.util.Date
import jp.rallelix.da.modules.factory.palcymodel.PurchaseContentFactory

object PurchaseCoinListLambdas {
    internal val loadedPreview: @Composable () -> Unit =
        { LoadedListPreview.renderPreview() }

    internal val loadingPreview: @Composable () -> Unit =
        { LoadingListPreview.renderPreview() }

    internal val errorPreview: @Composable () -> Unit =
        { ErrorListPreview.renderPreview() }

    /**
     * Success case whose model contents come from PurchaseContentFactory.create(10), giving the
     * list factory-made items to draw.
     */
    private object LoadedListPreview {
        @Composable
        fun renderPreview() {
            // rememberScrollState starts at position 0, so each preview opens scrolled to the top.
            PurchaseCoinList(
                scrollState = rememberScrollState(),
                state = PurchaseCoinState.Success(
                    model = PurchaseCoinModel(
                        contents = PurchaseContentFactory.create(10)
                    )
                ),
                headerItemModel = CoinHeaderItemModel(
                    holdCoin = 0,
                    gainedCoin = 0,
                    expiredCoin = 0,
                    expireDateText = formatDate(date = Date(System.currentTimeMillis())).toString()
                ),
                onClickPurchaseButton = ::noopFirst,
                onClickPurchaseContent = ::noopSecond,
                onClickTermOfUse1Button = ::noopThird,
                onClickTermOfUse2Button = ::noopFourth,
                onFinishReviewRequest = ::noopFifth
            )
        }

        private fun noopFirst() {
        }

        /**
         * Takes a PurchaseCoinItemModel because onClickPurchaseContent hands over the tapped item;
         * the other handlers take nothing.
         */
        private fun noopSecond(it: PurchaseCoinItemModel) {
        }

        private fun noopThird() {
        }

        private fun noopFourth() {
        }

        private fun noopFifth() {
        }
    }

    /**
     * Loading case with model = null, so the list has no purchase contents to draw while this
     * state is shown.
     */
    private object LoadingListPreview {
        @Composable
        fun renderPreview() {
            PurchaseCoinList(
                scrollState = rememberScrollState(),
                state = PurchaseCoinState.Loading(model = null),
                headerItemModel = CoinHeaderItemModel(
                    holdCoin = 0,
                    gainedCoin = 0,
                    expiredCoin = 0,
                    expireDateText = formatDate(date = Date(System.currentTimeMillis())).toString()
                ),
                onClickPurchaseButton = ::noopFirst,
                onClickPurchaseContent = ::noopSecond,
                onClickTermOfUse1Button = ::noopThird,
                onClickTermOfUse2Button = ::noopFourth,
                onFinishReviewRequest = ::noopFifth
            )
        }

        /**
         * Same set of no-op handlers as the loaded preview, kept private to this object.
         */
        private fun noopFirst() {
        }

        private fun noopSecond(it: PurchaseCoinItemModel) {
        }

        private fun noopThird() {
        }

        private fun noopFourth() {
        }

        private fun noopFifth() {
        }
    }

    /**
     * Error case with a null model and a bare Exception, whose message is therefore null.
     */
    private object ErrorListPreview {
        @Composable
        fun renderPreview() {
            PurchaseCoinList(
                scrollState = rememberScrollState(),
                state = PurchaseCoinState.Error(model = null, error = Exception()),
                headerItemModel = CoinHeaderItemModel(
                    holdCoin = 0,
                    gainedCoin = 0,
                    expiredCoin = 0,
                    expireDateText = formatDate(date = Date(System.currentTimeMillis())).toString()
                ),
                onClickPurchaseButton = ::noopFirst,
                onClickPurchaseContent = ::noopSecond,
                onClickTermOfUse1Button = ::noopThird,
                onClickTermOfUse2Button = ::noopFourth,
                onFinishReviewRequest = ::noopFifth
            )
        }

        /**
         * No-op handlers, so taps in the error preview also do nothing.
         */
        private fun noopFirst() {
        }

        private fun noopSecond(it: PurchaseCoinItemModel) {
        }

        private fun noopThird() {
        }

        private fun noopFourth() {
        }

        private fun noopFifth() {
        }
    }
}
