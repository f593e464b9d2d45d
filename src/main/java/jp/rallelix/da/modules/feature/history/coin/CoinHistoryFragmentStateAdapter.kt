package jp.rallelix.da.modules.feature.history.coin

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CoinHistoryFragmentStateAdapter : FragmentStateAdapter {
    constructor(activity: FragmentActivity) : super(activity)

    /** Pages of a fragment's pager live in its child fragments, so they go with the fragment. */
    constructor(fragment: Fragment) : super(fragment)

    /**
     * Leaves out UNKNOWN, which only works while it stays the last constant.
     */
    override fun getItemCount(): Int = CoinHistoryType.values().size - 1
    override fun createFragment(position: Int): Fragment {
        // Positions match ordinals, and a position with no match falls back to the default.
        val type = CoinHistoryType
            .values()
            .find { it.ordinal == position }
            ?: CoinHistoryType.default

        return CoinHistoryChildFragment.newInstance(type)
    }
}
