/*
 * Shows the comics for one tag. The tag id arrives as an Intent extra and is passed to
 * TagViewModel as a Koin parameter. onCreate sets up a vertical comic list and a wrapping row of
 * selected-filter chips. It then observes the view model's LiveData for items, title, sort order
 * and filters, and only then calls init. Each sort or filter emission replaces the matching
 * button's click listener, so the dialog always opens with the newest status.
 */
package jp.rallelix.da.modules.feature.search.tagsearch

import app.loading.LoadingFillItem as ItemConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import databinding.ActivityTagBinding
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setHorizontal
import jp.rallelix.da.modules.core.extensions.setLayout
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.core.extensions.showDialogFragment
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as GridItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider.ScreenType as PalcyScreenType
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.search.FilterItemDecoration
import jp.rallelix.da.modules.feature.search.item.FilterItem
import jp.rallelix.da.modules.item.comic.ComicLineItem as ComicItem
import jp.rallelix.da.modules.model.palcy.ComicShrink
import navigation.TagAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import jp.rallelix.da.modules.core.resources.R

class TagActivity: AppCompatActivity(), PalcyScreenTypeProvider, ComicItem.ComicLineListener {

  companion object {

    /**
     * Written by createIntent and read back by tagId, so both sides must use this same key.
     */
    private const val KEY_TAG_ID = "key_tag_id"

    fun start(action: TagAction) {
      val intent = createIntent(activity = action.activity, tagId = action.tagId)
      action.activity.startActivity(intent)
    }

    fun createIntent(activity: Activity, tagId: String): Intent {
      return Intent(activity, TagActivity::class.java).apply {
        putExtra(KEY_TAG_ID, tagId)
      }
    }
  }

  /**
   * Lazy, so the intent is read only after the activity exists. requireNotNull throws
   * IllegalArgumentException when the activity is started without the extra.
   */
  private val tagId by lazy { requireNotNull(intent.getStringExtra(KEY_TAG_ID)) }
  private val binding by lazy { ActivityTagBinding.inflate(layoutInflater) }
  /**
   * Reading tagId here means a missing extra fails as soon as the view model is first accessed.
   */
  private val viewModel: TagViewModel by viewModel { parametersOf(tagId) }
  private val itemAdapter = ItemAdapter(ItemConfig())
  private val filterItemAdapter = ItemAdapter()

  /**
   * The getter builds a new screen type from tagId on every read.
   */
  override val palcyScreenType: PalcyScreenType get() = PalcyScreenType.Tag(tagId = tagId)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    binding.toolbar.apply {
      setNavigationIcon(R.drawable.ic_back)
      setNavigationOnClickListener { finish() }
    }
    binding.recyclerView.apply {
      setVertical()
      setScrollElevation(binding.appBar, R.dimen.app_bar_elevation_scrolled, R.dimen.app_bar_elevation_top)
      addItemDecoration(GridItemDecoration(context, itemAdapter, R.color.grid_decoration, R.dimen.grid_spacing, listOf(R.dimen.grid_edge_spacing)))
      updateAdapter(itemAdapter)
    }
    binding.filterRecyclerView.apply {
      setHorizontal()
      // A row-direction, wrapping Flexbox lays the chips left to right and starts a new line once
      // a row is full.
      setLayout(FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP))
      addDecoration(FilterItemDecoration(context))
      updateAdapter(filterItemAdapter)
    }
    // The pair holds the full item list and a flag asking for a jump to the top. The count
    // includes only ComicItem rows, so a list of 20 comics plus one other row shows 20.
    viewModel.items.observe(this) {
      binding.comicCountText.text = getString(R.string.tag_comic_count, it.first.filterIsInstance(ComicItem::class.java).count().toString())
      itemAdapter.update(it.first)
      if (it.second) {
        binding.recyclerView.scrollToPosition(0)
      }
    }
    viewModel.title.observe(this) {
      binding.toolbar.title = it
    }
    viewModel.sortOrderStatusLiveData.observe(this) {
      binding.sortOrderButton.text = it.selectedOrder?.name
      // The lambda captures this emission's status, so a later emission has to rebind it for the
      // dialog to get current data.
      binding.sortOrderButton.setOnClickListener { v -> viewModel.openSortDialog(this, it, this) }
    }
    viewModel.filterStatusLiveData.observe(this) {
      binding.filterRecyclerView.setVisible(it.selectedFilters.isNotEmpty())
      // The inner it shadows the filter status, and each chip is rebuilt from the filter name
      // alone.
      filterItemAdapter.update(it.selectedFilters.map { it -> FilterItem(it.name) })
      binding.filterButton.setOnClickListener { _ ->
        supportFragmentManager.showDialogFragment(TagFilterDialogFragment.newInstance(tagId, it), "dialog_tag_filter")
      }
    }
    // This runs after every observer is registered, so the first emissions are delivered to the
    // views.
    viewModel.init(true, this)
  }

  override fun onTapComicLine(comic: ComicShrink) {
    navigate(ComicDetailNavigation(comic.id).uri.toString(), null)
  }
}
