/*
 * Shows the letters for one comic, whose id arrives as an intent extra. onCreate sets up the
 * toolbar and list, then seeds an empty adapter with a loading item whose callback runs
 * loadDalreroDetail. Each result from the view model rebuilds the whole group list: author header,
 * letters or an empty item, a next-page loader and an error row. The item listener callbacks
 * record a tracking event, then pass report, block, spoiler and write actions on to the view model
 * or a viewer intent.
 */
package jp.rallelix.da.modules.feature.dalrero

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import androidx.recyclerview.widget.RecyclerView
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.dispatch
import databinding.ActivityFanletterBinding
import placeholder.EmptyItem as EmptyDalreroItem
import jp.rallelix.da.modules.feature.dalrero.item.DalreroAuthorItem
import jp.rallelix.da.modules.feature.dalrero.item.DalreroItem
import jp.rallelix.da.modules.item.error.ErrorLineItem
import model.dalrero.Dalrero as Fanletter
import jp.rallelix.da.modules.model.palcy.comic.DalreroDetail
import jp.rallelix.da.modules.core.resources.R as CoreR
import actions.ComicViewerAction
import actions.ComicViewerIntent
import app.dalrero.tracking.TapDalreroListBlock as BlockFanletter
import app.dalrero.tracking.PagingDalreroList as LoadFanletterDetail
import app.dalrero.tracking.TapDalreroListShowSpoiler as OpenSpoilerFanletter
import app.dalrero.tracking.TapDalreroListReport as ReportFanletter
import app.dalrero.tracking.TapDalreroListWrite as TapWriteButton
import app.loading.LoadingFillItem as LoadItem
import app.loading.LoadingLineItem
import app.ui.error.ErrorItem as RetryLineItem
import kotlin.coroutines.cancellation.CancellationException
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DalreroActivity : AppCompatActivity(), PalcyScreenTypeProvider, DalreroAuthorItem.DalreroAuthorListener, DalreroItem.DalreroItemListener {
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.DalreroList(comicId)

    companion object {
        private const val KEY_COMIC_ID = "key_comic_id"

        // Stores the action's comicId under KEY_COMIC_ID, the key comicId reads back, and starts
        // the screen from the action's activity.
        fun start(action: ComicViewerAction) {
            val intent = Intent(action.activity, DalreroActivity::class.java).apply {
                putExtra(KEY_COMIC_ID, action.comicId)
            }
            action.activity.startActivity(intent)
        }
    }

    /**
     * Read lazily on first use; throws if the activity was started without the extra, for example
     * not through start.
     */
    private val comicId by lazy { intent.getStringExtra(KEY_COMIC_ID) ?: throw IllegalArgumentException("Required value was null.") }
    /**
     * The view model is built with comicId and null as parameters, so creating it also requires
     * the intent extra.
     */
    private val viewModel: DalreroViewModel by viewModel {
        parametersOf(comicId, null)
    }
    private val binding by lazy { ActivityFanletterBinding.inflate(layoutInflater) }
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setNavigationIcon(CoreR.drawable.ic_back)
            setNavigationOnClickListener {
                finish()
            }
        }

        binding.recyclerView.run {
            setVertical()
            setScrollElevation(binding.appBarLayout, CoreR.dimen.app_bar_scroll_elevation, CoreR.dimen.app_bar_elevation)
            addDecoration(recyclerViewDecoration)
            updateAdapter(groupAdapter)
        }

        // Only an empty adapter gets the loading item, and its callback asks for the first page
        // with no paging key.
        if (groupAdapter.itemCount == 0) {
            groupAdapter.add(LoadItem { loadDalreroDetail(nextPagingKey = null) })
        }
    }

    /**
     * Set to 0 when the first page is requested and increased each time a result offers a next
     * key, so the paging event reports how many further pages were offered since that first load.
     */
    private var pagingCount = 0

    private fun loadDalreroDetail(nextPagingKey: String?) {
        // Only next-page loads are tracked. Example: the first load sets the count to 0, a result
        // with a key raises it to 1, and loading that key tracks with 1.
        if (nextPagingKey != null) {
            LoadFanletterDetail(comicId, pagingCount)
                .track()
        } else {
            pagingCount = 0
        }

        // Each call observes whatever loadFanletters returns. update below replaces all groups
        // with the list built here, so earlier letters stay on screen only if this result still
        // contains them.
        viewModel.loadFanletters(nextPagingKey).observe(this, FunctionObserver { result ->
            val groupList = mutableListOf<Group>()

            if (result.isSuccess) {
                val detail = result.requireValue

                binding.toolbar.setTitle(detail.title)

                groupList += DalreroAuthorItem(detail, this)

                if (detail.fanletters.isNotEmpty()) {
                    groupList += detail.fanletters.map { DalreroItem(it, this) }
                } else {
                    groupList += EmptyDalreroItem()
                }

                val nextPagingKey = detail.nextPagingKey
                // A result carrying a CancellationException gets no next-page loader, even when it
                // has a key.
                if (nextPagingKey != null && result.exception !is CancellationException) {
                    pagingCount++
                    groupList += LoadingLineItem(nextPagingKey.stringHashCode()) {
                        loadDalreroDetail(nextPagingKey)
                    }
                }
            }

            // A success with an exception adds an inline error row below the content. A failure
            // adds only a retry row, because nothing else was built for it.
            val error = result.exception
            if (error != null) {
                val message = error.getHttpErrorMessageWithCode()

                if (result.isSuccess) {
                    groupList += ErrorLineItem(message) {
                        // This is the function's parameter, because the inner nextPagingKey is
                        // scoped to the success block, so a retry requests the same page again.
                        loadDalreroDetail(nextPagingKey)
                    }
                } else {
                    groupList += RetryLineItem(
                        message,
                    ) {
                        loadDalreroDetail(nextPagingKey)
                    }
                }
            }

            groupAdapter.update(groupList)
        })
    }

    override fun reportDalrero(dalrero: Fanletter) {
        ReportFanletter(comicId, dalrero.id, dalrero.userId)
            .track()
        // The toast appears before the request finishes; the observer below only passes a non-null
        // error to showErrorMessage.
        Toast.makeText(this, CoreR.string.report_toast_message, Toast.LENGTH_SHORT).show()
        viewModel.reportDalrero(dalrero)
            .observe(this, FunctionObserver { error ->
                error?.showErrorMessage(this, binding.root)
            })
    }

    override fun blockDalrero(dalrero: Fanletter, group: Group) {
        BlockFanletter(comicId, dalrero.id, dalrero.userId)
            .track()
        // The letter's group is removed from the adapter only on success. An exception is shown
        // even when the result also counts as success.
        viewModel.blockDalrero(dalrero).observe(this, FunctionObserver { result ->
            if (result.isSuccess) {
                groupAdapter.remove(group)
            }
            result.exception?.showErrorMessage(this, binding.root)
        })
    }

    override fun openSpoilerDalrero(dalrero: Fanletter, item: DalreroItem) {
        OpenSpoilerFanletter(comicId, dalrero.id)
            .track()
        // Only the view model is told; this method does not touch the list.
        viewModel.openSpoilerDalrero(dalrero)
    }

    override fun tapWriteButton(dalreroDetail: DalreroDetail) {
        TapWriteButton(comicId)
            .track()
        // Opens the comic viewer for the same comicId.
        ComicViewerIntent(this, comicId).dispatch()
    }

    /**
     * Only the author header gets a bottom offset; other items and views not held by a
     * GroupieViewHolder keep the offsets they are given.
     */
    private val recyclerViewDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val viewHolder = parent.getChildViewHolder(view) as? GroupieViewHolder ?: return
            val item = viewHolder.item
            if (item is DalreroAuthorItem) {
                outRect.set(0, 0, 0, resources.getDimensionPixelOffset(CoreR.dimen.item_bottom_spacing))
            }
        }
    }
}
