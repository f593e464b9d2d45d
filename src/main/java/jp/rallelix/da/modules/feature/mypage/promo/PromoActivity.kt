/*
 * Shows promo entries in a vertical list that is refreshed whenever the view model's observed
 * items change. The toolbar's back arrow closes the screen, and its help menu item opens a help
 * page in custom tabs. Copy and show-comics taps arrive from the view model as flows collected in
 * lifecycleScope, and each event then acts with this activity as its context. Other code opens the
 * screen through the companion's start with an OpenPromoAction.
 */
package jp.rallelix.da.modules.feature.mypage.promo

import actions.OpenPromoAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.feature.mypage.R
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.core.navigation.launchCustomTabs
import android.net.Uri
import mypagebinding.ActivityPromoBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoActivity : AppCompatActivity() {

    private val binding by lazy { ActivityPromoBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<PromoViewModel>()
    private val groupAdapter by lazy { GroupAdapter<GroupieViewHolder>() }

    /**
     * A new Link is built on every access, and the menu handler below opens only its url in custom
     * tabs whatever IntentType it carries.
     */
    private val helpLink: Link
        get() = Link(
            "https://manga-app.example/introduction/202010/promo_codes.html",
            Link.IntentType.IN_APP_BROWSER,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { finish() }
            inflateMenu(R.menu.menu_promo)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    // The let { true } drops the launch result so the listener always reports the
                    // help click as handled, while other ids return false and fall through to
                    // default handling.
                    R.id.promo_code_help -> launchCustomTabs(Uri.parse(helpLink.url)).let { true }
                    else -> false
                }
            }
        }

        binding.recyclerView.apply {
            setVertical()
            updateAdapter(groupAdapter)
        }

        viewModel.items.observe(this) {
            groupAdapter.update(it)
        }

        // Each collector has its own launch because collect suspends until the flow ends or the
        // scope is cancelled, so a second collect in the same coroutine would never start;
        // lifecycleScope cancels both when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.tapCopy.collect {
                it.copyCode(this@PromoActivity)
            }
        }

        lifecycleScope.launch {
            viewModel.tapShowComics.collect {
                it.showComics(this@PromoActivity)
            }
        }
    }

    companion object {
        private fun createIntent(activity: Activity): Intent =
            Intent(activity, PromoActivity::class.java)

        fun start(action: OpenPromoAction) = action.activity.startActivity(createIntent(action.activity))
    }
}
