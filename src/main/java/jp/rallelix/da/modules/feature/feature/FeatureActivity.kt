/*
 * Shows one feature's comics as a list. The activity reads a required feature id from its
 * launching intent and hands it to a Koin-built view model. It renders the view model's feature
 * flow as comic rows, and an error row whenever the state flow emits an error. A loading row sits
 * in the list until the first update. Tapping a comic records a tracking event and opens the comic
 * screen, and the error row's retry loads the feature again.
 */
package jp.rallelix.da.modules.feature.feature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import action.LaunchAction
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import app.loading.LoadingFillItem as LoadingItem
import app.tracking.TapFeatureComic
import app.ui.error.ErrorItem
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.comic.ComicActivity
import jp.rallelix.da.modules.feature.feature.databinding.ActivityFeatureBinding
import jp.rallelix.da.modules.item.comic.ComicLineItem
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.ResourceItemDecoration as ItemDecoration
import jp.rallelix.da.modules.model.palcy.ComicShrink
import navigation.FeatureAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeatureActivity
    :
        AppCompatActivity(),
    PalcyScreen,
    ComicLineItem.ComicLineListener,
    ErrorItem.OnReloadListener {
    @get:JvmName("featureIdExtra") // Activity has a getFeatureId() of its own
    private val featureId by lazy {
        intent.getStringExtra(
            KEY_FEATURE_ID,
        ) ?: throw IllegalArgumentException(
            "Required value was null.",
        )
    }

    private val binding by lazy { ActivityFeatureBinding.inflate(layoutInflater) }
    // Koin passes the id in as a constructor parameter, and loadFeature passes it again.
    private val viewModel: FeatureViewModel by viewModel { parametersOf(featureId) }
    private val itemAdapter = ItemAdapter()

    // Reading this property also forces the lazy extra read, so it throws the same way when the id
    // is missing.
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.Feature(this.featureId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.setVertical()
        binding.recyclerView.setScrollElevation(binding.appBar, R.dimen.scroll_elevation, R.dimen.default_elevation)
        binding.recyclerView.addItemDecoration(
            ItemDecoration(
                binding.recyclerView.context,
                itemAdapter,
                colorResId = R.color.divider,
                heightResId = R.dimen.divider_height,
                marginLeftResIds = listOf(R.dimen.divider_inset),
            )
        )
        binding.recyclerView.updateAdapter(itemAdapter)
        // The loading row keeps the list from being empty while the first load runs.
        itemAdapter.add(LoadingItem())

        // filterNotNull skips the empty value until a feature arrives. observe(this) delivers only
        // while the activity is at least started and stops when it is destroyed.
        viewModel.feature.filterNotNull().asLiveData().observe(this) { feature ->
            binding.toolbar.title = feature.title
            itemAdapter
                .update(
                    feature.comics.map { ComicLineItem(ComicShrink(it.comicId, it.comicTitle, summary = it.summary, thumbnailImageUrl = it.thumbnailImageUrl, totalLike = it.totalLike, episodeCount = it.episodeCount, ticketEpisodeCount = it.ticketEpisodeCount), this) }
                )
        }

        loadFeature()
    }

    /**
     * Response to retry button tap.
     */
    override fun onReload() {
        loadFeature()
    }

    override fun onTapComicLine(comic: ComicShrink) {
        // The event carries the feature id along with the comic, so the tap is attributed to this
        // feature.
        TapFeatureComic(featureId, comic.id, comic.title).track()
        ComicActivity.launch(LaunchAction.create(this, comic.id))
    }

    private fun loadFeature() {
        // An error state swaps the list for an error item. Each retry loads again and adds another
        // observer tied to this activity.
        viewModel.loadFeature(featureId)
        viewModel.state.filterIsInstance<FeatureState.Error>().asLiveData().observe(this) {
            itemAdapter.update(listOf(ErrorItem(listener = this)))
        }
    }

    companion object {
        private const val KEY_FEATURE_ID = "key_feature_id"

        /**
         * Callers should build the intent here, because it sets the extra that featureId requires.
         */
        fun createIntent(activity: Activity, featureId: String) =
            Intent(activity, FeatureActivity::class.java).also {
                it.putExtra(KEY_FEATURE_ID, featureId)
            }

        fun start(action: FeatureAction) {
            // The action's activity serves both as the intent's context and as the activity that
            // starts it.
            action.activity.startActivity(createIntent(action.activity, action.featureId))
        }
    }
}
