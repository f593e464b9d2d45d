/*
 * Shows one stamp-rally sheet, chosen by the navigation argument, as a single list item picked by
 * the sheet's design. The sheet is reloaded on every resume and on every pull-to-refresh. Sheets
 * arrive through viewModel.sheet. The LiveData returned by each loadSheet call is observed
 * separately, and any value it emits swaps the list for a retry item. Taps on the gift box or a
 * stamp from the sheet item are tracked, then lead to navigation.
 */
package jp.rallelix.da.modules.feature.stamprally

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.viewBinding
import app.tracking.StampRallyTrackEvent
import app.ui.error.ErrorItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.stamprally.databinding.FragmentStampRallyBinding
import jp.rallelix.da.modules.feature.stamprally.item.StamprallySheetV1Item
import jp.rallelix.da.modules.feature.stamprally.item.StamprallySheetV2Item
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import jp.rallelix.da.modules.model.palcy.StamprallyStamp
import org.koin.androidx.viewmodel.ext.android.viewModel

class StamprallyFragment : PalcyLayoutFragment(R.layout.fragment_stamp_rally),
    StamprallySheetV1Item.SheetV1GiftListener {

    private val args: StamprallyFragmentArgs by navArgs()
    private val viewModel: StamprallySheetViewModel by viewModel()
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()

    private val binding: FragmentStampRallyBinding by viewBinding(FragmentStampRallyBinding::bind)

    /**
     * The screen type carries the stamp-rally ID, so each rally is reported as its own screen.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType get() = PalcyScreenTypeProvider.ScreenType.Stamprally(args.stamprallyId)

    override fun onResume() {
        super.onResume()
        // Reloading here means returning from a comic or gift page fetches the sheet again.
        loadStamprallySheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.toolbar) {
            setNavigationIcon(jp.rallelix.da.modules.core.resources.R.drawable.ic_arrow_back)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
        binding.swipeRefreshLayout.run {
            setOnRefreshListener {
                loadStamprallySheet()
                // The spinner is cleared as soon as the load starts, so it never waits for the
                // result.
                isRefreshing = false
            }
        }
        with(binding.recyclerView) {
            setOverScrollNeverMode()
            updateAdapter(itemAdapter)
        }

        viewModel.sheet.observe(viewLifecycleOwner) { sheet ->
            binding.toolbar.title = sheet.title
            // The list always holds exactly one item, so this replaces any earlier sheet or retry
            // item.
            itemAdapter.update(
                listOf(
                    when (sheet.sheetDesign) {
                        StamprallySheet.SheetDesign.V1 -> StamprallySheetV1Item(sheet, this)
                        StamprallySheet.SheetDesign.V2 -> StamprallySheetV2Item(sheet, this)
                        // An unknown design shows a retry item that reloads the same rally.
                        StamprallySheet.SheetDesign.UNKNOWN -> ErrorItem {
                            loadStamprallySheet()
                        }
                    }
                )
            )
        }
    }

    override fun tapReceiveGift(sheet: StamprallySheet) {
        StampRallyTrackEvent.GiftBox(sheet).track()

        // The gift URL is handed to activity-level navigation with null as the second argument.
        requireActivity().navigate(sheet.receiveGiftUrl, null)
    }

    override fun tapStamprallyStamp(sheet: StamprallySheet, stamp: StamprallyStamp) {
        StampRallyTrackEvent.Comic(sheet, stamp).track()

        findNavController().navigate(palcyNavigation = ComicDetailNavigation(stamp.comicId))
    }

    private fun loadStamprallySheet() {
        // Each call adds an observer tied to the view lifecycle. Any value emitted there is
        // treated as a failure and shows a retry item, and tapping it repeats this call.
        viewModel.loadSheet(args.stamprallyId).observe(viewLifecycleOwner) {
            itemAdapter.update(listOf(ErrorItem { loadStamprallySheet() }))
        }
    }
}
