/*
 * Shows the yell use history as a list that loads more pages as the user scrolls. onCreate sets up
 * the toolbar and list, shows a full-screen loading item, and loads offset 0. Each result is
 * appended to historyItems, and the whole row list is rebuilt from it. The adapter's bind hook
 * asks for the next page when the trailing loading row is bound, using the number of rows held as
 * the offset.
 */
package jp.rallelix.da.modules.feature.history.yell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import app.history.items.EmptyHistoryItem as EmptyYellHistoryItem
import app.loading.LoadingFillItem as LoadingItem
import app.loading.LoadingLineItem as LoadingMoreItem
import jp.rallelix.da.modules.item.error.ErrorLineItem as ErrorItem
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as ItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.model.palcy.YellUseHistory as YellHistory
import routing.NavigationAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import yellhistory.YellHistoryColors
import yellhistory.YellHistoryDimens
import yellhistory.YellHistoryDrawables
import yellhistory.YellHistoryStrings
import yellhistorybinding.ActivityYellHistoryBinding

class YellHistoryActivity : AppCompatActivity(), PalcyScreen {

    companion object {
        private fun createIntent(activity: Activity) = Intent(activity, YellHistoryActivity::class.java)

        fun start(action: NavigationAction) {
            val intent = createIntent(action.activity)
            action.activity.startActivity(intent)
        }
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.HistoryYell

    private val viewModel: YellHistoryViewModel by viewModel()

    private val binding by lazy { ActivityYellHistoryBinding.inflate(layoutInflater) }
    private val itemAdapter = ItemAdapter()
    /**
     * Every history row received so far, in load order. Pages are only appended, and its size is
     * the offset of the next page.
     */
    private val historyItems = mutableListOf<Group>()
    /**
     * Offset last requested by the bind hook. -1 means none yet, so the first trailing loading row
     * always triggers a request.
     */
    private var requestedOffset = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(YellHistoryDrawables.navigationIcon)
            setNavigationOnClickListener { finish() }

            setTitle(YellHistoryStrings.title)
        }

        binding.recyclerView.apply {
            setScrollElevation(binding.appBar, YellHistoryDimens.scrollElevationStart, YellHistoryDimens.scrollElevationEnd)
            updateAdapter(itemAdapter)
            addItemDecoration(
                ItemDecoration(
                    context,
                    itemAdapter,
                    YellHistoryColors.divider,
                    YellHistoryDimens.decorationSpacing,
                    listOf(YellHistoryDimens.decorationInset)
                )
            )
        }

        itemAdapter.add(LoadingItem())

        loadYellHistories(0)
    }

    private fun loadYellHistories(offset: Int) {
        Timber.d("loadYellHistories: offset=$offset")
        // Each call observes its own result. Success and failure both rebuild the full row list
        // from historyItems instead of patching the adapter.
        viewModel.fetchHistories(offset).observe(this) { apiResult ->
            val items = mutableListOf<Group>()

            if (apiResult.isSuccess) {
                val pageContainer: YellHistory.UseHistoryDetail = apiResult.requireValue

                historyItems.addAll(pageContainer.histories.map { YellHistoryItem(it) })
                items.addAll(historyItems)

                // No rows at all shows the empty state. Otherwise a trailing loading row is added
                // only when this page brought rows, so an empty page ends paging: 20 rows followed
                // by an empty page leaves 20 rows and no loading row.
                if (items.isEmpty()) {
                    items.add(EmptyYellHistoryItem)
                } else if (pageContainer.histories.isNotEmpty()) {
                    items.add(LoadingMoreItem())
                }
            } else if (apiResult.isFailure) {
                // Loaded rows stay visible, and the error row retries the same offset directly,
                // bypassing requestedOffset.
                items.addAll(historyItems)
                items.add(ErrorItem(
                    onReload = {
                        loadYellHistories(offset)
                    }
                ))
            }

            itemAdapter.update(items)
        }
    }

    private inner class ItemAdapter : GroupAdapter<GroupieViewHolder>() {
        override fun onBindViewHolder(holder: GroupieViewHolder, position: Int, payloads: MutableList<Any>) {
            val item = getItem(position)
            // Binding the trailing loading item requests the next page.
            if (item is LoadingMoreItem) {
                // Fires only for the last row and once per offset, so rebinding the same loading
                // row repeats nothing. For example, 20 rows plus the loading row give itemCount
                // 21, so binding position 20 sets requestedOffset to 20 and loads offset 20.
                if (position == itemCount - 1 && historyItems.size != requestedOffset) {
                    requestedOffset = historyItems.size
                    Timber.d("Maybe Last Item: position=$position, item=${item::class.simpleName}")
                    loadYellHistories(historyItems.size)
                }
            }
            super.onBindViewHolder(holder, position, payloads)
        }
    }

}
