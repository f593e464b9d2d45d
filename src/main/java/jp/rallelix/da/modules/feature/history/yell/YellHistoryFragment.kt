/*
 * Shows the user's yell use history as a list that loads more as it scrolls. Each page is
 * requested by offset from YellHistoryViewModel, and its rows are appended to historyItems. The
 * shown list is rebuilt from the accumulated rows plus one trailing row: a loading row, an empty
 * row or an error row. The adapter asks for the next page when the loading row is bound at the
 * last position and no request is pending. The isLoading flag, set before each request and cleared
 * on its result, keeps that bind-triggered loading from sending duplicate requests.
 */
package jp.rallelix.da.modules.feature.history.yell

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.GroupieViewHolder
import app.extensions.viewBinding
import app.history.items.EmptyHistoryItem
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.history.databinding.FragmentYellHistoryBinding
import jp.rallelix.da.modules.item.error.ErrorLineItem
import app.loading.LoadingFillItem
import app.loading.LoadingLineItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class YellHistoryFragment : PalcyLayoutFragment(jp.rallelix.da.modules.feature.history.R.layout.fragment_yell_history) {
    private val viewModel: YellHistoryViewModel by viewModel()
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.HistoryYell
    private val binding by viewBinding(FragmentYellHistoryBinding::bind)
    private val itemAdapter = HistoryItemAdapter()
    /**
     * Every row loaded so far, across pages; its size is the offset of the next request.
     */
    private val historyItems = mutableListOf<Group>()
    /**
     * True while a page request has not yet returned a result.
     */
    private var isLoading = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        binding.toolbar.setupWithNavController(navController, AppBarConfiguration(navController.graph))
        binding.recyclerView.setScrollElevation(
            binding.appBar,
            R.dimen.app_bar_scrolled_elevation,
            R.dimen.app_bar_default_elevation
        )
        binding.recyclerView.updateAdapter(itemAdapter)
        binding.recyclerView.addItemDecoration(
            ResourceItemDecoration(
                binding.recyclerView.context,
                itemAdapter,
                jp.rallelix.da.modules.core.resources.R.color.divider,
                jp.rallelix.da.modules.core.resources.R.dimen.divider_height,
                listOf(R.dimen.divider_inset)
            )
        )
        // Placeholder shown until the first result replaces the whole list; a view made again loads from the start.
        historyItems.clear()
        itemAdapter.update(listOf(LoadingFillItem()))
        loadYellHistories(0)
    }

    private fun loadYellHistories(offset: Int) {
        Timber.d("loadYellHistories: offset=$offset")
        // Set before observing so that binds during the request do not start another one.
        isLoading = true
        // fetchHistories returns a new LiveData for each call, so each page gets its own observer
        // tied to the view's lifecycle.
        viewModel.fetchHistories(offset).observe(viewLifecycleOwner) { result ->
            val items = mutableListOf<Group>()
            when {
                result.isSuccess -> {
                    isLoading = false
                    val detail = result.requireValue
                    // Example: a first page of 25 records makes historyItems hold 25 rows, so the
                    // next request uses offset 25.
                    historyItems.addAll(detail.histories.map { YellHistoryItem(it) })
                    // An empty page ends paging: with no rows at all the empty row is shown;
                    // otherwise no loading row is added, so nothing triggers another load.
                    items.addAll(historyItems)
                    // 履歴非ロード状態
                    if (items.isEmpty()) items.add(EmptyHistoryItem)
                    // 履歴ロード状態&残りデータが存在
                    else if (detail.histories.isNotEmpty()) items.add(
                        LoadingLineItem()
                    )
                }
                result.isFailure -> {
                    isLoading = false
                    items.addAll(historyItems)
                    // Retry reuses the same offset; a failed page adds nothing to historyItems, so
                    // that offset is still correct.
                    items.add(ErrorLineItem(onReload = {
                        loadYellHistories(offset)
                    }))
                }
            }
            // Replaces the whole list, which also drops the previous trailing row: the
            // placeholder, the loading row or the error row.
            itemAdapter.update(items)
        }
    }

    private inner class HistoryItemAdapter : GroupieAdapter() {
        override fun onBindViewHolder(holder: GroupieViewHolder, position: Int, payloads: List<Any>) {
            val item = getItem(position)
            // The loading row is only ever added as the last item, so binding it at the last
            // position means the user has reached the end.
            if (item is LoadingLineItem && position == itemCount - 1 && !isLoading) {
                Timber.d("Maybe Last Item: position=$position, item=${item::class.simpleName}")
                // The offset is the count of rows already loaded, e.g. 50 after two full pages of
                // 25.
                loadYellHistories(historyItems.size)
            }
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
