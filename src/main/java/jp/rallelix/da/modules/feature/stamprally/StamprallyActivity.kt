/*
 * Shows one stamp rally sheet, picked by the id in the launching intent, and reloads it on every
 * resume and on pull-to-refresh. Each load asks the view model for the sheet and gets back an
 * error stream. The sheet stream renders a single list item chosen by the sheet's design, and an
 * error replaces the list with a retry item. Gift box and stamp taps are tracked first, then
 * navigate to the gift URL or the comic's detail screen.
 */
package jp.rallelix.da.modules.feature.stamprally

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.stamprally.item.StamprallySheetV1Item
import jp.rallelix.da.modules.feature.stamprally.item.StamprallySheetV2Item
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import jp.rallelix.da.modules.model.palcy.StamprallyStamp

import actions.StampRallyNavigationAction

import app.tracking.StampRallyTrackEvent as StamprallyEvents


import app.ui.error.ErrorItem

import org.koin.androidx.viewmodel.ext.android.viewModel

import stamprallybinding.ActivityStamprallyBinding

class StamprallyActivity : AppCompatActivity(), PalcyScreenTypeProvider, StamprallySheetV1Item.SheetV1GiftListener {

    companion object {

        private const val KEY_STAMP_RALLY_ID = "key_stamp_rally_id"

        private const val SCHEME_PALCY = "palcy"
        private const val URL_PALCY = "https://app.example"

        /**
         * Stores the id under the same key that stamprallyId reads back, so this is the way to
         * start the screen with its required extra.
         */
        fun createIntent(activity: Activity, stampRallyId: String): Intent {
            return Intent(activity, StamprallyActivity::class.java).apply {
                putExtra(KEY_STAMP_RALLY_ID, stampRallyId)
            }
        }

        fun launch(action: StampRallyNavigationAction) = with(action) {
            activity.startActivity(createIntent(activity, stampRallyId()))
        }
    }

    private val binding by lazy { ActivityStamprallyBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<StamprallySheetViewModel>()
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()
    private var loadErrors: LiveData<*>? = null
    /**
     * Throws on first access if the extra is absent, and onResume reaches it through
     * loadStamprallySheet.
     */
    private val stamprallyId: String by lazy {
        requireNotNull(intent.getStringExtra(KEY_STAMP_RALLY_ID))
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Stamprally(stamprallyId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        with(binding.toolbar) {
            setNavigationIcon(R.drawable.toolbarNavigation)
            setNavigationOnClickListener { finish() }
        }

        // The spinner is cleared right after the load starts, so it never waits for the result to
        // arrive.
        binding.swipeRefresh.setOnRefreshListener {
            loadStamprallySheet()
            binding.swipeRefresh.isRefreshing = false
        }
        with(binding.recyclerView) {
            setOverScrollNeverMode()
            updateAdapter(itemAdapter)
        }

        viewModel.sheet.observe(this) { sheet ->
            binding.toolbar.title = sheet.title
            val item = when (sheet.sheetDesign) {
                StamprallySheet.SheetDesign.V1 -> StamprallySheetV1Item(sheet, this)
                StamprallySheet.SheetDesign.V2 -> StamprallySheetV2Item(sheet, this)
                // An unrecognised design gets the same retry item as a failed load.
                StamprallySheet.SheetDesign.UNKNOWN -> ErrorItem { loadStamprallySheet() }
            }
            // Passing a one-item list replaces whatever was shown before, including an earlier
            // error item.
            itemAdapter.update(listOf(item))
        }
    }

    override fun onResume() {
        super.onResume()
        loadStamprallySheet()
    }

    private fun loadStamprallySheet() {
        val errors = viewModel.loadSheet(stamprallyId)
        // Every resume and refresh returns a new error stream, so the previous stream's observers
        // are dropped first. Without this, old streams would keep posting error items.
        loadErrors?.removeObservers(this)
        loadErrors = errors
        errors.observe(this) {
            itemAdapter.update(listOf(ErrorItem { loadStamprallySheet() }))
        }
    }

    override fun tapReceiveGift(sheet: StamprallySheet) {
        StamprallyEvents.GiftBox(sheet).track()
        navigate(sheet.receiveGiftUrl, null)
    }

    override fun tapStamprallyStamp(sheet: StamprallySheet, stamp: StamprallyStamp) {
        StamprallyEvents.Comic(sheet, stamp).track()
        // The comic detail URI is built from the stamp's comicId and navigated to by its string
        // form, the same way the gift URL is opened.
        navigate(ComicDetailNavigation(stamp.comicId).uri.toString(), null)
    }
}
