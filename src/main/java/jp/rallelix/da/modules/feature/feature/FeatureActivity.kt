package jp.rallelix.da.modules.feature.feature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import comicline.ComicLineItem
import databinding.ActivityFeatureBinding
import errorfill.ErrorItem
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.showError
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.ItemDecoration
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.model.palcy.ComicShrink
import loading.LoadingItem
import navigation.ComicNavigation
import navigation.FeatureAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.TapComicTracker

class FeatureActivity
    :
        AppCompatActivity(),
    PalcyScreen,
    ComicLineItem.ComicLineListener,
    ErrorItem.ErrorFillReloadListener {
    // Read lazily so the intent is available. If the activity was not started through
    // createIntent, the first read throws, which means onCreate or the screen type fails.
    private val featureId by lazy {
        intent.getStringExtra(
            KEY_FEATURE_ID,
        ) ?: throw IllegalArgumentException(
            "Required value was null.",
        )
    }

    // Inflated on first access in onCreate, once layoutInflater is usable.
    private val binding by lazy { ActivityFeatureBinding.inflate(layoutInflater) }
    private val viewModel: FeatureViewModel by viewModel()
    private val itemAdapter = ItemAdapter()

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.FeatureScreenType(this.featureId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(FeatureDrawables.navigationIcon)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.setVertical()
        binding.recyclerView.setScrollElevation(binding.appBar, FeatureDimens.elevationFrom, FeatureDimens.elevationTo)
        binding.recyclerView.addItemDecoration(
            ItemDecoration(
                binding.recyclerView.context,
                itemAdapter,
                dividerColor = FeatureColors.dividerColor,
                itemSpacing = FeatureDimens.itemSpacing,
                edgeSpacing = listOf(FeatureDimens.edgeSpacing),
            )
        )
        binding.recyclerView.updateAdapter(itemAdapter)
        // This placeholder stays until the feature arrives or an error replaces it.
        itemAdapter.add(LoadingItem())

        viewModel.feature.observe(this) { feature ->
            binding.toolbar.title = feature.title
            // update replaces whatever is shown, whether the loading or the error item, with one
            // line per comic.
            itemAdapter
                .update(
                    feature.comics.map { ComicLineItem(it, this) }
                )
        }

        loadFeature()
    }

    /**
     * Response to retry button tap.
     */
    override fun onErrorFillReload() {
        loadFeature()
    }

    override fun onTapComicLine(comic: ComicShrink) {
        TapComicTracker(featureId, comic).track()
        dispatch(ComicNavigation.create(this, comic.id))
    }

    private fun loadFeature() {
        // Any value from the returned LiveData is treated as a failure and swaps the list for an
        // error item. Each retry adds another observer tied to this activity.
        viewModel.fetchFeature(featureId).observe(this) {
            itemAdapter.showError(ErrorItem(context = this))
        }
    }

    companion object {
        private const val KEY_FEATURE_ID = "key_feature_id"

        /**
         * This is where the extra that featureId requires gets set.
         */
        fun createIntent(activity: Activity, featureId: String) =
            Intent(activity, FeatureActivity::class.java).also {
                it.putExtra(KEY_FEATURE_ID, featureId)
            }

        fun start(action: FeatureAction) {
            action.activity.startActivity(createIntent(action.activity, action.featureId))
        }
    }
}
