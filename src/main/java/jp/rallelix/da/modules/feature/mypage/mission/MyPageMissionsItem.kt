/*
 * Shows a mission sheet detail as a Groupie list item. The detail arrives through a notifyChanged
 * payload and is kept in a field. The next bind then renders it, and until that happens only a
 * progress bar is shown. Constant missions fill a three-column Flexbox grid padded with blank
 * cells, event missions are stacked in their own layout, and an empty-state text appears when
 * there are no missions.
 */
package jp.rallelix.da.modules.feature.mypage.mission

import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.extensions.toGone
import jp.rallelix.da.modules.core.extensions.toVisible
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.feature.mypage.LayoutIds
import jp.rallelix.da.modules.model.palcy.missions.MissionSheetDetail
import pb.BindingViewHolder
import pd.MyPageMissionsBinding
import rd.TapMyPageMissionMoreEvent
import sd.ConstantMissionView
import sd.EventMissionView

data class MyPageMissionsItem(
    val itemId: Long = stableId("mypage_missions")
) : Item<BindingViewHolder<MyPageMissionsBinding>>(itemId) {

    companion object {
        private const val COLUMN = 3
    }

    /**
     * Kept across binds. Only a MissionSheetDetail payload replaces it, and any other payload
     * leaves the previous value in place.
     */
    private var missionSheetDetail: MissionSheetDetail? = null

    override fun getLayout(): Int {
        return LayoutIds.MY_PAGE_MISSIONS
    }

    override fun notifyChanged(payload: Any?) {
        (payload as? MissionSheetDetail)?.let {
            missionSheetDetail = it
        }
        super.notifyChanged(payload)
    }

    override fun bind(viewHolder: BindingViewHolder<MyPageMissionsBinding>, position: Int) {
        val binding = viewHolder.binding

        binding.moreButton.setOnClickListener {
            Dispatcher.dispatch(TapMyPageMissionMoreEvent())
        }

        // With a detail, the spinner is hidden and the sections are rebuilt. Without one, all
        // content is hidden and only the progress bar shows.
        missionSheetDetail?.let {
            binding.progressBar.toGone()

            bindEventLayout(binding, it)
            bindConstantLayout(binding, it)
            bindEmpty(binding, it)
        } ?: run {
            binding.emptyTextView.toGone()
            binding.missionLayout.toGone()
            binding.missionEventLayout.toGone()
            binding.progressBar.toVisible()
        }
    }

    /**
     * 恒常ミッションの枠
     */
    private fun bindConstantLayout(binding: MyPageMissionsBinding, missionSheetDetail: MissionSheetDetail) {
        // Cleared on every bind, so rebinding a recycled view does not pile up duplicate cells.
        binding.missionLayout.removeAllViews()

        if (missionSheetDetail.hasConstantMissions) {
            binding.missionLayout.toVisible()

            val size = missionSheetDetail.constantMissions.size
            // Pads the count to a multiple of COLUMN. For example, 7 missions give 7 % 3 = 1, so
            // fillSize is 2 and there are 9 cells in three rows, while 6 missions give 0.
            val fillSize = if (size % COLUMN != 0) COLUMN - (size % COLUMN) else 0

            for (i in 0 until size + fillSize) {
                val missionView = ConstantMissionView(binding.root.context)
                val params = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Each cell takes a third of the width and never grows. isWrapBefore starts a new
                // row at indices 0, 3, 6 and so on.
                params.flexBasisPercent = 0.33333334f
                params.flexGrow = 0.0F
                params.isWrapBefore = i % COLUMN == 0
                missionView.layoutParams = params
                // Padding cells get no mission, so the last row keeps equal-width cells.
                if (i < size) {
                    missionView.setMission(missionSheetDetail.constantMissions[i])
                }
                binding.missionLayout.addView(missionView)
            }
        } else {
            binding.missionLayout.toGone()
        }
    }

    /**
     * イベントミッションの枠
     */
    private fun bindEventLayout(binding: MyPageMissionsBinding, missionSheetDetail: MissionSheetDetail) {
        // Cleared first for the same reason as the constant layout, and then one view is added per
        // other mission in list order.
        binding.missionEventLayout.removeAllViews()

        if (missionSheetDetail.hasOtherMissions) {
            binding.missionEventLayout.toVisible()

            missionSheetDetail.otherMissions.forEach {
                val missionView = EventMissionView(binding.root.context)
                missionView.setMission(it)
                binding.missionEventLayout.addView(missionView)
            }
        } else {
            binding.missionEventLayout.toGone()
        }
    }

    private fun bindEmpty(binding: MyPageMissionsBinding, missionSheetDetail: MissionSheetDetail): View {
        // Driven only by hasMissions, separately from the flags that decide whether each section
        // is shown.
        return if (missionSheetDetail.hasMissions) {
            binding.emptyTextView.toGone()
        } else {
            binding.emptyTextView.toVisible()
        }
    }

    override fun createViewHolder(itemView: View): BindingViewHolder<MyPageMissionsBinding> {
        val binding = MyPageMissionsBinding.bind(itemView)
        return BindingViewHolder(binding)
    }
}
