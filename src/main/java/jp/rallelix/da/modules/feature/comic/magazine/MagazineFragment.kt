/*
 * Shows the comics of one magazine, picked by the magazineId navigation argument, in a vertical
 * list with dividers. The view model's detail LiveData drives the content: each emission sets the
 * toolbar title and replaces the list with one MagazineComicItem per comic, with this fragment as
 * the tap listener. A load first shows a single loading row. loadDetail returns a separate error
 * LiveData whose emission swaps in an error row, and its retry starts the load again. Tapping a
 * comic records a tracking event and then opens that comic's detail screen.
 */
package jp.rallelix.da.modules.feature.comic.magazine

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.viewBinding
import app.tracking.TapMagazineComic
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.R as ComicR
import jp.rallelix.da.modules.feature.comic.databinding.FragmentMagazineBinding
import jp.rallelix.da.modules.feature.comic.item.ComicErrorLineItem
import jp.rallelix.da.modules.feature.comic.item.ComicLoadingLineItem
import jp.rallelix.da.modules.model.palcy.ComicShrink
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MagazineFragment : PalcyLayoutFragment(ComicR.layout.fragment_magazine),
    MagazineComicItem.MagazineComicItemTapListener {
    private val args: MagazineFragmentArgs by navArgs()
    private val viewModel: MagazineViewModel by viewModel()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private val binding: FragmentMagazineBinding by viewBinding(FragmentMagazineBinding::bind)

    /**
     * Computed on every read from the navigation arguments, so it always reports the Magazine
     * screen type for the current magazineId.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Magazine(args.magazineId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_navigation_back)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
        binding.list.apply {
            setScrollElevation(binding.appBarLayout, R.dimen.app_bar_scrolled_elevation, R.dimen.app_bar_elevation)
            setVertical()
            updateAdapter(groupAdapter)
            addItemDecoration(
                ResourceItemDecoration(
                    context,
                    groupAdapter,
                    R.color.divider,
                    R.dimen.divider_height,
                    listOf(R.dimen.divider_margin)
                )
            )
        }
        // Bound to viewLifecycleOwner, so the observer lives only as long as this view; detail
        // lives in the view model, so a value it already holds reaches a recreated view once that
        // view starts.
        viewModel.detail.observe(viewLifecycleOwner) {
            binding.toolbar.title = it.magazine.name
            // Groupie's update diffs against the current items, so the loading or error row is
            // replaced by the comic rows.
            groupAdapter.update(it.comics.map { comic -> MagazineComicItem(comic, this) })
        }
        loadMagazineComicsDetail()
    }

    /**
     * Shows the loading row, then watches only the error LiveData of this call; a successful load
     * posts nothing there, and the detail observer replaces the loading row instead.
     */
    private fun loadMagazineComicsDetail() {
        groupAdapter.update(listOf(ComicLoadingLineItem()))
        viewModel.loadDetail(args.magazineId).observe(viewLifecycleOwner) {
            groupAdapter.update(
                listOf(
                    ComicErrorLineItem(it) {
                        // Retry calls the method again, which creates a fresh error LiveData for
                        // the new attempt and shows the loading row again.
                        loadMagazineComicsDetail()
                    }
                )
            )
        }
    }

    /**
     * Tracking runs before navigation and sends the magazine id together with the tapped comic.
     */
    override fun tapMagazineComic(comic: ComicShrink) {
        TapMagazineComic(
            magazineId = args.magazineId,
            comicShrink = comic
        ).track()
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comic.id))
    }
}
