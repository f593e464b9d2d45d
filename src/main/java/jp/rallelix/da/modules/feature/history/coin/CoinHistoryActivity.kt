/*
 * Shows the user's coin balance and total above two swipeable tabs of expense and purchase
 * history, whose pages come from a fragment adapter. The balance arrives through the view model's
 * coin LiveData, observed once in onCreate. Each resume asks the view model to reload and reports
 * any error it returns.
 */
package jp.rallelix.da.modules.feature.history.coin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.navigation.ActivityAction
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import app.extensions.formatCount as format
import org.koin.androidx.viewmodel.ext.android.viewModel
import coinhistory.R
import databinding.CoinHistoryBinding

class CoinHistoryActivity : AppCompatActivity() {

    companion object {
        private fun createIntent(context: Context) =
            Intent(context, CoinHistoryActivity::class.java)

        fun launch(action: ActivityAction) {
            action.activity.startActivity(createIntent(action.activity))
        }
    }

    /**
     * Inflated on first access, which is setContentView in onCreate.
     */
    private val binding by lazy {
        CoinHistoryBinding.inflate(layoutInflater)
    }
    private val viewModel: CoinHistoryViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { finish() }
        }

        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With only two pages, a limit of one keeps the other tab's page alive while either is
            // shown.
            offscreenPageLimit = 1
            adapter = CoinHistoryFragmentStateAdapter(this@CoinHistoryActivity)
        }

        viewModel.coin.observe(this) { coinBalance ->
            binding.coinBalance.text = coinBalance.coin.format()
            binding.coinTotal.text =
                getString(R.string.coin_balance_format, coinBalance.totalCoin.format())
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) {
                getString(R.string.tab_expense)
            } else {
                getString(R.string.tab_purchase)
            }
        }.attach()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume so the balance refreshes on return; a null result means no error.
        viewModel
            .loadCoin()
            .observe(this) { error ->
                if (error != null) {
                    error.showErrorMessage(this, binding.root)
                }
            }
    }
}
