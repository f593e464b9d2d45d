/*
 * Shows a paged list for the comic given by the navigation argument comicId: an author header,
 * entries or an empty placeholder, and loading or error rows, all fed by LiveData from the view
 * model. onViewCreated sets up the toolbar and list, and starts loading only through a loading
 * item added when the adapter is empty. loadDalreroDetail rebuilds the adapter's groups from each
 * result and chains further pages through loading rows that call it again with the next key.
 * Listener callbacks for write, report, block and spoiler each record a tracking event first, then
 * navigate or delegate to the view model.
 */
package jp.rallelix.da.modules.feature.dalrero

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import app.ui.errors.HttpErrorDialogs.showHttpError
import app.ui.error.ErrorItem
import app.extensions.stringHashCode
import app.extensions.viewBinding
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.feature.dalrero.databinding.FragmentDalreroBinding
import jp.rallelix.da.modules.feature.dalrero.item.DalreroAuthorItem
import jp.rallelix.da.modules.feature.dalrero.item.DalreroItem
import jp.rallelix.da.modules.item.error.ErrorLineItem
import jp.rallelix.da.modules.model.palcy.comic.DalreroDetail
import kotlinx.coroutines.CancellationException
import app.loading.LoadingFillItem
import app.loading.LoadingLineItem
import model.dalrero.Dalrero
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import placeholder.EmptyItem
import app.dalrero.tracking.PagingDalreroList
import app.dalrero.tracking.TapDalreroListBlock
import app.dalrero.tracking.TapDalreroListReport
import app.dalrero.tracking.TapDalreroListShowSpoiler
import app.dalrero.tracking.TapDalreroListWrite

class DalreroFragment : PalcyLayoutFragment(R.layout.fragment_dalrero), DalreroAuthorItem.DalreroAuthorListener, DalreroItem.DalreroItemListener {
    /**
     * Reset to 0 on a first-page load and incremented whenever a result offers a next key, so the
     * paging event carries the page number, e.g. the first result with a next key makes it 1 and
     * the following load tracks PagingDalreroList(comicId, 1).
     */
    private var pagingCount = 0
    /**
     * Kept outside the view so a recreated view can restore the title in onViewCreated before any
     * new result arrives.
     */
    private var toolbarTitle: CharSequence? = null
    private val args: DalreroFragmentArgs by navArgs()
    private val viewModel: DalreroViewModel by viewModel { parametersOf(args.comicId, null) }
    private val binding: FragmentDalreroBinding by viewBinding(FragmentDalreroBinding::bind)
    private val groupAdapter = GroupieAdapter()

    // Adds spacing below the author header item
    private val recyclerViewDecoration = object : RecyclerView.ItemDecoration() {
        // Only the author header gets a bottom offset; every other holder, including non-Groupie
        // ones, keeps the unchanged zero rect.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val item = parent.getChildViewHolder(view) as? GroupieViewHolder ?: return
            if (item.item is DalreroAuthorItem) {
                outRect.set(0, 0, 0, resources.getDimensionPixelOffset(jp.rallelix.da.modules.core.resources.R.dimen.item_bottom_spacing))
            }
        }
    }
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.DalreroList(args.comicId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.apply {
            setNavigationIcon(jp.rallelix.da.modules.core.resources.R.drawable.ic_back)
            setNavigationOnClickListener { findNavController().popBackStack() }
            title = toolbarTitle
        }
        binding.recyclerView.apply {
            setVertical()
            setScrollElevation(binding.appBarLayout, jp.rallelix.da.modules.core.resources.R.dimen.app_bar_scroll_elevation, jp.rallelix.da.modules.core.resources.R.dimen.app_bar_elevation)
            addDecoration(recyclerViewDecoration)
            updateAdapter(groupAdapter)
        }
        // The adapter is a fragment field that outlives the view, so returning to this screen
        // reuses its existing groups instead of reloading from scratch.
        if (groupAdapter.itemCount == 0) {
            groupAdapter.add(LoadingFillItem {
                loadDalreroDetail(null)
            })
        }
    }

    private fun loadDalreroDetail(nextPagingKey: String?) {
        // A null key means the first page, so the counter restarts; only follow-up pages send a
        // paging event.
        if (nextPagingKey != null) {
            PagingDalreroList(args.comicId, pagingCount).track()
        } else {
            pagingCount = 0
        }
        // Each call adds a new observer bound to the view lifecycle, so observation stops when the
        // view is destroyed.
        val liveData = viewModel.loadFanletters(nextPagingKey)
        liveData.observe(viewLifecycleOwner) {
            val temp = mutableListOf<Group>()
            if (it.isSuccess) {
                val value = it.requireValue
                toolbarTitle = value.title
                binding.toolbar.title = value.title
                temp.add(DalreroAuthorItem(value, this))
                if (value.fanletters.isNotEmpty()) {
                    temp.addAll(value.fanletters.map { dalrero -> DalreroItem(dalrero, this) })
                } else {
                    temp.add(EmptyItem())
                }
                // A loading row for the next page is appended unless the result's exception is a
                // CancellationException; its id comes from the key's stringHashCode.
                value.nextPagingKey?.let { nextKey ->
                    if (it.exception !is CancellationException) {
                        pagingCount++
                        temp.add(LoadingLineItem(nextKey.stringHashCode()) {
                            loadDalreroDetail(nextKey)
                        })
                    }
                }
            }
            // A successful result that also carries an exception gets a line-sized error below its
            // content, while a failure shows only the full error item; both retry with the same
            // key that produced this result.
            it.exception?.let { hasError ->
                val errorMessage = hasError.getHttpErrorMessageWithCode()
                if (it.isSuccess) {
                    temp.add(ErrorLineItem(errorMessage) {
                        loadDalreroDetail(nextPagingKey)
                    })
                } else {
                    temp.add(ErrorItem(errorMessage) {
                        loadDalreroDetail(nextPagingKey)
                    })
                }
            }
            // Replaces all current groups with the freshly built list rather than appending to
            // them.
            groupAdapter.update(temp)
        }
    }

    /**
     * Opens the write destination for this comic, passing null as its second argument.
     */
    override fun tapWriteButton(dalreroDetail: DalreroDetail) {
        TapDalreroListWrite(args.comicId).track()
        val action = DalreroFragmentDirections.actionDalreroToWrite(args.comicId, null)
        findNavController().navigate(action)
    }

    /**
     * The toast appears before the request finishes; an error is shown only when the LiveData
     * emits a non-null value.
     */
    override fun reportDalrero(dalrero: Dalrero) {
        TapDalreroListReport(args.comicId, dalrero.id, dalrero.userId).track()
        Toast.makeText(requireContext(), jp.rallelix.da.modules.core.resources.R.string.report_toast_message, Toast.LENGTH_SHORT).show()
        val liveData = viewModel.reportDalrero(dalrero)
        liveData.observe(viewLifecycleOwner) {
            showHttpError(it ?: return@observe, requireContext(), binding.root)
        }
    }

    /**
     * The passed group leaves the list only after a successful block, and any exception in the
     * result is shown as an HTTP error.
     */
    override fun blockDalrero(dalrero: Dalrero, group: Group) {
        TapDalreroListBlock(args.comicId, dalrero.id, dalrero.userId).track()
        val liveData = viewModel.blockDalrero(dalrero)
        liveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                groupAdapter.remove(group)
            }
            it.exception?.let { error ->
                showHttpError(error, requireContext(), binding.root)
            }
        }
    }

    /**
     * Only tracking and the view-model call happen here; the adapter is not changed by this
     * method.
     */
    override fun openSpoilerDalrero(dalrero: Dalrero, item: DalreroItem) {
        TapDalreroListShowSpoiler(args.comicId, dalrero.id).track()
        viewModel.openSpoilerDalrero(dalrero)
    }
}
