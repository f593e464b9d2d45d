/*
 * Shows the user's total and reward coin counts above a two-tab pager of purchase and expense
 * history, with the toolbar tied to navigation. onViewCreated builds the toolbar, pager, tab
 * titles and the coin observer once per view. onResume calls loadCoin on every return to the
 * screen and switches its error observer to the newly returned stream.
 */
package jp.rallelix.da.modules.feature.history.coin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.errors.HttpErrorDialogs.showHttpError
import app.extensions.formatCount
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.resources.R as CoreR
import jp.rallelix.da.modules.feature.history.R
import jp.rallelix.da.modules.feature.history.databinding.FragmentCoinHistoryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CoinHistoryFragment : Fragment(R.layout.fragment_coin_history) {
    private val viewModel: CoinHistoryViewModel by viewModel()
    /**
     * Holds the error stream from the latest loadCoin call, so the next resume can detach its
     * observers before subscribing to the new one.
     */
    private var loadErrors: LiveData<*>? = null
    private val binding by viewBinding { FragmentCoinHistoryBinding.bind(it) }

    override fun onResume() {
        super.onResume()
        val errors = viewModel.loadCoin()
        // Without this removal, each resume would add another observer that lives as long as the
        // view, so one error could show several dialogs.
        loadErrors?.removeObservers(viewLifecycleOwner)
        loadErrors = errors
        errors.observe(viewLifecycleOwner) {
            // Null values on the error stream are ignored, so no dialog appears for them.
            if (it != null) {
                showHttpError(it, requireContext(), binding.root)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.let {
            val navHostController = findNavController()
            val appBarConfiguration = AppBarConfiguration.Builder(navHostController.graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build()
            it.setupWithNavController(
                navHostController,
                appBarConfiguration
            )
        }

        binding.viewPager.let {
            it.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeping one page off screen means that, with two tabs, the page next to the visible
            // one is already built.
            it.offscreenPageLimit = 1
            it.adapter = CoinHistoryFragmentStateAdapter(this@CoinHistoryFragment)
        }

        viewModel.coin.observe(viewLifecycleOwner) {
            binding.totalCoinText.text = it.totalCoin.formatCount()
            binding.rewardCoinText.text = getString(CoreR.string.coin_history_reward_coin_format, it.rewardCoin.formatCount())
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (position) {
                0 -> getString(CoreR.string.coin_history_tab_purchase)
                else -> getString(CoreR.string.coin_history_tab_expense)
            }
        }.attach()
    }
}
