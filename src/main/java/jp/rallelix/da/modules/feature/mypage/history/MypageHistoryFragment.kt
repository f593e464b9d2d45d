/*
 * Shows the history menu inside a fragment. It returns a ComposeView whose content draws
 * MypageHistoryScreen under AppTheme. Each row's callback navigates through the fragment's
 * NavController to one of four history destinations, and the back arrow hands off to the
 * activity's back dispatcher.
 */
package jp.rallelix.da.modules.feature.mypage.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.foundation.rememberScrollStateForever
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.CoinHistoryNavigation
import jp.rallelix.da.modules.core.navigation.EventHistoryNavigation
import jp.rallelix.da.modules.core.navigation.PurchaseHistoryNavigation
import jp.rallelix.da.modules.core.navigation.YellHistoryNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment

class MypageHistoryFragment: PalcyFragment() {

    /**
     * Constant getter, so every instance reports the MypageHistory screen type.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.MypageHistory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached, which cannot happen during
        // onCreateView.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme.wrapContent {
                    // The one ScrollState feeds both the app bar and the column's verticalScroll
                    // in MypageHistoryScreen, so the two follow the same scroll position.
                    val scrollState = rememberScrollStateForever("mypage_history")
                    // The row lambdas call findNavController when clicked, not when composed, so
                    // each tap uses the controller current at that moment.
                    MypageHistoryScreen(
                        scrollState = scrollState,
                        // Bound to the dispatcher obtained at composition time
                        onClickBackArrow = requireActivity().onBackPressedDispatcher::onBackPressed,
                        onClickPurchaseHistory = { findNavController().navigate(palcyNavigation = PurchaseHistoryNavigation) },
                        onClickCoinHistory = { findNavController().navigate(palcyNavigation = CoinHistoryNavigation) },
                        onClickYellHistory = { findNavController().navigate(palcyNavigation = YellHistoryNavigation) },
                        onClickStamprallyHistory = { findNavController().navigate(palcyNavigation = EventHistoryNavigation) }
                    )
                }
            }
        }
    }
}
