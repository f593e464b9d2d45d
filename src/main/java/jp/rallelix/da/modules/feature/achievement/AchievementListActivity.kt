/*
 * Lists achievement seasons as swipeable tabs. onCreate observes the result of the view model's
 * loadSeasons. On each emission it sets the tab mode from the season count, builds a fresh
 * SeasonPagerAdapter and links it to the TabLayout with a TabLayoutMediator. Each page is an
 * AchievementSeasonFragment for one season, and each tab is labelled with that season's name.
 */
package jp.rallelix.da.modules.feature.achievement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.rallelix.da.modules.feature.achievement.databinding.ActivityAchievementListBinding
import navigation.AchievementListAction
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.model.palcy.AchievementSeason
import org.koin.androidx.viewmodel.ext.android.viewModel

class AchievementListActivity : AppCompatActivity(), PalcyScreen {
    companion object {
        /**
         * Up to 3 seasons fit as fixed tabs. Any more switch the bar to scrollable, so 4 seasons
         * give MODE_SCROLLABLE and 3 give MODE_FIXED.
         */
        private const val TAB_FIXED_SIZE = 3

        private fun createIntent(context: Context): Intent =
            Intent(context, AchievementListActivity::class.java)

        fun start(action: AchievementListAction) {
            action.activity.startActivity(createIntent(action.activity))
        }
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.Mission

    private val viewModel by viewModel<AchievementViewModel>()
    private val binding by lazy { ActivityAchievementListBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_navigation_back)
            setNavigationOnClickListener {
                finish()
            }
        }

        binding.viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
        }

        // Runs again for every new season list, replacing the pager adapter and attaching a
        // mediator built for that list.
        viewModel.loadSeasons().observe(this) {
            binding.tabLayout.tabMode = if (it.size > TAB_FIXED_SIZE) {
                TabLayout.MODE_SCROLLABLE
            } else {
                TabLayout.MODE_FIXED
            }
            binding.viewPager.adapter = SeasonPagerAdapter(it)

            // The mediator is attached only after the adapter is set, because attach needs the
            // ViewPager2 to already have an adapter to build tabs from.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                tab.text = it.getOrNull(position)?.name
            }.attach()
        }
    }

    /**
     * Keeps the list it was created with, so a changed season list needs a new adapter.
     */
    private inner class SeasonPagerAdapter(private val seasons: List<AchievementSeason>) : FragmentStateAdapter(this@AchievementListActivity) {
        override fun getItemCount(): Int = seasons.size

        /**
         * An out-of-range position falls back to a default-constructed AchievementSeason instead
         * of failing.
         */
        override fun createFragment(position: Int): Fragment = AchievementSeasonFragment.newInstance(season = seasons.getOrNull(position) ?: AchievementSeason())
    }
}
