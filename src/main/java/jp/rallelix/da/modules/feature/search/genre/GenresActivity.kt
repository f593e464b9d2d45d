/*
 * Shows a list of genres for one GenreType, which is read from the launching intent and falls back
 * to DEFAULT when the extra is absent. onCreate sets the toolbar title and the divider margin from
 * that type, attaches the view model's adapter, and turns tapped genres into OpenGenres actions
 * for the Dispatcher. Each onResume asks the view model to update from cache for the type and
 * observes the error LiveData it returns. start and createIntent build the launching intent.
 */
package jp.rallelix.da.modules.feature.search.genre

import action.OpenGenres
import action.SearchAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityGenresBinding
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.Dispatcher
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.feature.search.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ジャンル選択画面用Activity
 */
class GenresActivity : AppCompatActivity(), PalcyScreen {

    private val binding by lazy { ActivityGenresBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<GenresViewModel>()
    /**
     * Keeps the error LiveData from the previous onResume so its observers can be removed before
     * the new one is observed. Without this, every resume would add another observer, and one
     * error could show several Snackbars.
     */
    private var loadErrors: LiveData<*>? = null

    private val genreType by lazy {
        // The safe cast to a nullable type turns a missing extra into DEFAULT rather than a crash.
        // The value is lazy because the intent can only be read once the Activity exists.
        intent.getSerializableExtra(KEY_GENRE_TYPE) as GenreType?
            ?: GenreType.DEFAULT
    }

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.AllGenres

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.toolbar.run {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { finish() }
            setTitle(genreType.titleResId)
        }
        binding.recyclerView.run {
            setVertical()
            setScrollElevation(
                binding.appBar,
                R.dimen.elevation_app_bar,
                R.dimen.x0
            )
            updateAdapter(viewModel.groupAdapter)
            addDecoration(
                Builder(context)
                    .sizeResId(R.dimen.divider)
                    .colorResId(R.color.dividerGeneral)
                    .marginResId(genreType.dividerMarginResId, R.dimen.x0)
                    .build()
            )
        }

        viewModel.tapGenre.observe(this) { event ->

            event.handle {
                Dispatcher.dispatch(OpenGenres(this, event.value.genre))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only in onCreate, so the list is refreshed each time the
        // screen returns to the foreground.
        val errors = viewModel.updateFromCache(genreType)
        loadErrors?.removeObservers(this)
        loadErrors = errors
        errors.observe(this) {
            Snackbar.make(binding.root, R.string.error_load_genres, Snackbar.LENGTH_SHORT).show()
        }
    }

    companion object {

        private const val KEY_GENRE_TYPE = "key_genre_type"

        fun start(action: SearchAction) {
            action.activity.startActivity(
                createIntent(
                    activity = action.activity,
                    type = action.type
                )
            )
        }

        fun createIntent(
            activity: Activity,
            type: GenreType
        ): Intent {
            return Intent(activity, GenresActivity::class.java).apply {
                // Stored as a Serializable extra under KEY_GENRE_TYPE, matching the
                // getSerializableExtra read in genreType.
                putExtra(KEY_GENRE_TYPE, type)
            }
        }
    }
}

/**
 * The when has no else branch, so a new GenreType value will not compile until it is given a title
 * here.
 */
private val GenreType.titleResId
    get() = when (this) {
        GenreType.DEFAULT -> R.string.genre_list_title_genre
        GenreType.EMOTION -> R.string.genre_list_title_emotion
        GenreType.SITUATION -> R.string.genre_list_title_situation
        GenreType.CATEGORY -> R.string.genre_list_title_category
    }

/** Situation rows have no icon, so their dividers start where the text does; the others start past the icon. */
private val GenreType.dividerMarginResId
    get() = if (this == GenreType.SITUATION) R.dimen.x2 else R.dimen.genre_item_divider_margin
