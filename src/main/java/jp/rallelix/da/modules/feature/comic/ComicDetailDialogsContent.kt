/*
 * Draws the comic detail screen's two Compose dialogs from state objects held by the fragment's
 * viewModel: the mission-achievement dialog and the buy-episode dialog. Each dialog callback
 * becomes a navigation call on the fragment's NavController. Because findNavController is called
 * inside the callbacks, at tap time, the fragment must still be attached when a dialog button is
 * pressed.
 */
package jp.rallelix.da.modules.feature.comic

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.PurchaseCoinNavigation
import jp.rallelix.da.modules.core.navigation.SkyflagAppRewardNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.MissionAchieveDialog
import jp.rallelix.da.modules.feature.comic.buyepisode.BuyEpisodeDialogScreen

class ComicDetailDialogsContent(
    private val fragment: ComicDetailFragment,
) {
    @Composable
    fun renderContent() {
        MissionAchieveDialog(
            fragment.viewModel.missionAchieveDialogState,
            {
                fragment.findNavController().navigate(palcyNavigation = GiftBoxNavigation)
            },
        )
        // The lambdas are positional, so their order must match BuyEpisodeDialogScreen's
        // parameters: viewer result, coin purchase, app reward, then gift box.
        BuyEpisodeDialogScreen(
            fragment.viewModel.buyEpisodeDialogScreenState,
            { result ->
                val action = ComicDetailFragmentDirections.actionToViewerFragment(
                    result,
                    fragment.featureFlags.palcyGuide,
                )
                fragment.findNavController().navigate(action)
            },
            {
                fragment.findNavController().navigate(palcyNavigation = PurchaseCoinNavigation)
            },
            {
                fragment.findNavController().navigate(palcyNavigation = SkyflagAppRewardNavigation)
            },
            {
                fragment.findNavController().navigate(palcyNavigation = GiftBoxNavigation)
            },
        )
    }
}
