/*
 * Shows a coin purchase screen as Compose content inside a fragment, feeding the view model's
 * state, coin and dialog flows into PurchaseCoinScreen and an error dialog. Purchases, reloads and
 * dialog dismissal go back to the view model, while back, legal and app reward actions go through
 * the navigation controller. Content is reloaded on every resume, and dialog errors are turned
 * into localized text by createErrorMessage.
 */
package jp.rallelix.da.modules.feature.coin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.LifecycleEffect
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.LandingPageNavigation
import jp.rallelix.da.modules.core.navigation.SkyflagAppRewardNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.wrapper.billings.exception.FailedBillingClientException
import jp.rallelix.da.modules.wrapper.billings.exception.PurchaseException
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseCoinFragment : PalcyFragment() {
    private val viewModel: PurchaseCoinViewModel by viewModel()

    /**
     * Picks text by error type: purchase exceptions name the product, billing client failures get
     * their own message plus the raw exception message, and any other error uses the HTTP message
     * with code, falling back to the generic error string when that is null.
     */
    private fun createErrorMessage(context: Context, error: Throwable): String {
        return when (error) {
            is PurchaseException -> when (error) {
                is PurchaseException.Pending ->
                    context.getString(R.string.purchase_pending, error.productDetails.name)
                is PurchaseException.UnspecifiedState, is PurchaseException.Unknown ->
                    context.getString(R.string.purchase_failed, error.productDetails.name)
            }
            is FailedBillingClientException -> {
                val message = when (error) {
                    is FailedBillingClientException.UserCanceled -> ""
                    is FailedBillingClientException.BillingUnavailable -> context.getString(R.string.billing_unavailable)
                    is FailedBillingClientException.ItemAlreadyOwned -> context.getString(R.string.item_already_owned)
                    else -> context.getString(R.string.error_generic)
                }
                // Example: a UserCanceled error with message "x" has an empty prefix, so the
                // result is a newline followed by "(x)".
                message + "\n(" + error.message + ')'
            }
            else -> error.getHttpErrorMessageWithCode() ?: context.getString(R.string.error_generic)
        }
    }

    private fun openLegal() {
        findNavController().navigate(palcyNavigation = LandingPageNavigation(LEGAL_URL))
    }

    private fun startSkyflagAppReward() {
        findNavController().navigate(palcyNavigation = SkyflagAppRewardNavigation)
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.PurchaseCoin

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            AppTheme {
                // Collected as State objects rather than delegated values, so PurchaseCoinScreen
                // receives the State holders themselves.
                val state = viewModel.state.collectAsState()
                // The coin value is null until the flow emits its first item.
                val coin = viewModel.coin.collectAsState(initial = null)
                // Reload the purchase content every time the screen resumes.
                LifecycleEffect(onResume = { viewModel.loadPurchaseContent() })
                val scrollState = rememberScrollState()
                // Both legal callbacks open the same page, and the retry action reuses
                // loadPurchaseContent, the same call made on resume.
                PurchaseCoinScreen(
                    state,
                    coin,
                    scrollState,
                    { findNavController().popBackStack() },
                    { startSkyflagAppReward() },
                    { product -> viewModel.startPurchaseFlow(requireActivity(), product) },
                    { openLegal() },
                    { openLegal() },
                    viewModel::loadPurchaseContent,
                )
                // The dialog exists only while this value is non-null; closeDialog is passed as
                // the dismiss action.
                val dialogState by viewModel.dialogState.collectAsState()
                // The boolean flag passed to the dialog is true only for BillingUnavailable
                // errors; the last callback opens the store page in an external viewer.
                dialogState?.let { dialog ->
                    PurchaseCoinErrorDialog(
                        createErrorMessage(requireContext(), dialog.error),
                        dialog.error is FailedBillingClientException.BillingUnavailable,
                        viewModel::closeDialog,
                        { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL))) },
                    )
                }
            }
        }
        return composeView
    }

    companion object {
        private const val LEGAL_URL = "https://app.example/legal.html"
        private const val STORE_URL = "https://play.google.com/store/apps/details?id=com.example.app"
    }
}
