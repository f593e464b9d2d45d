package jp.rallelix.da.modules.feature.search.tagsearch

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.TagSearchApi
import app.search.action.UpdateFilterStatusAction
import app.search.action.UpdateSearchTagItemsAction
import app.search.action.UpdateSortOrderStatusAction
import app.search.action.UpdateTagDetailAction
import com.xwray.groupie.Group
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.interfaces.subscribe
import jp.rallelix.da.modules.feature.search.tagsearch.model.FilterStatus
import jp.rallelix.da.modules.feature.search.tagsearch.model.SortOrderStatus
import jp.rallelix.da.modules.item.comic.ComicLineItem
import jp.rallelix.da.modules.item.error.ErrorLineItem
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A tag's comics. Loads go through the Dispatcher: a load dispatches UpdateTagDetailAction and
 * UpdateSearchTagItemsAction, the sort and filter dialogs dispatch UpdateSortOrderStatusAction and
 * UpdateFilterStatusAction; this view model takes the actions of its own tag into its state, and a
 * changed sort order or filter loads the list again.
 */
class TagViewModel(
    val tagId: String,
    private val tagSearchApi: TagSearchApi,
) : ViewModel() {

    val sortOrderStatus = AtomicReference(SortOrderStatus())
    val filterStatus = AtomicReference(FilterStatus())

    private val mutableItems = MutableLiveData<Pair<List<Group>, Boolean>>()
    /** The rows, and whether they are a fresh load (the list then goes back to its top). */
    val items: LiveData<Pair<List<Group>, Boolean>> = mutableItems

    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    private val mutableSortOrderStatus = MutableLiveData<SortOrderStatus>()
    val sortOrderStatusLiveData: LiveData<SortOrderStatus> = mutableSortOrderStatus

    private val mutableFilterStatus = MutableLiveData<FilterStatus>()
    val filterStatusLiveData: LiveData<FilterStatus> = mutableFilterStatus

    private var listener: ComicLineItem.ComicLineListener? = null

    init {
        viewModelScope.launch {
            subscribe<UpdateTagDetailAction>().filter { it.tagId == tagId }.collect { action ->
                mutableTitle.value = action.detail.title
                // The offered orders and filters come with each answer; the selection is kept, and
                // with none the first order is the selected one.
                val sort = sortOrderStatus.get()
                setSortOrderStatus(SortOrderStatus(action.detail.sortOrders, sort.selectedOrder ?: action.detail.sortOrders.firstOrNull()))
                setFilterStatus(filterStatus.get().copy(filters = action.detail.filterTags))
            }
        }
        viewModelScope.launch {
            subscribe<UpdateSearchTagItemsAction>().filter { it.tagId == tagId }.collect {
                mutableItems.value = it.items to it.initialize
            }
        }
        viewModelScope.launch {
            subscribe<UpdateSortOrderStatusAction>().filter { it.tagId == tagId }.collect {
                setSortOrderStatus(it.status)
                load(true)
            }
        }
        viewModelScope.launch {
            subscribe<UpdateFilterStatusAction>().filter { it.tagId == tagId }.collect {
                setFilterStatus(it.status)
                load(true)
            }
        }
    }

    private fun setSortOrderStatus(status: SortOrderStatus) {
        sortOrderStatus.set(status)
        mutableSortOrderStatus.value = status
    }

    private fun setFilterStatus(status: FilterStatus) {
        filterStatus.set(status)
        mutableFilterStatus.value = status
    }

    /**
     * Loads the tag's comics with the current sort order and filters; [listener] receives taps on them.
     */
    fun init(initialize: Boolean, listener: ComicLineItem.ComicLineListener) {
        this.listener = listener
        load(initialize)
    }

    private fun load(initialize: Boolean) {
        val listener = listener ?: return
        viewModelScope.launch {
            try {
                val detail = tagSearchApi.searchTagDetail(
                    tagId,
                    filterStatus.get().selectedFilters,
                    sortOrderStatus.get().selectedOrder
                )
                UpdateTagDetailAction(tagId, detail).dispatch()
                UpdateSearchTagItemsAction(tagId, initialize, detail.comics.map { ComicLineItem(it, listener) }).dispatch()
            } catch (e: Exception) {
                Timber.e(e)
                val error = ErrorLineItem(e.getHttpErrorMessageWithCode()) { load(initialize) }
                UpdateSearchTagItemsAction(tagId, initialize, listOf(error)).dispatch()
            }
        }
    }

    /**
     * Offers the sort orders; choosing one dispatches it as this tag's new sort order.
     */
    fun openSortDialog(activity: Activity, status: SortOrderStatus, listener: ComicLineItem.ComicLineListener) {
        this.listener = listener
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(status.sortOrderNames, status.selectedOrderIndex) { dialog, which ->
                dialog.dismiss()
                UpdateSortOrderStatusAction(tagId, status.copy(selectedOrder = status.findSortOrder(which))).dispatch()
            }
            .show()
    }
}
