/*
 * Shows an author's page from the author id passed in the launching intent. It asks the view model
 * to load the details and rebuilds a list from each observed result: the author information first,
 * then a comics section and a products section. Taps come back through the item listener
 * interfaces. Each tap is tracked and then opens comic detail through a VIEW intent, shows a
 * chooser of purchase links, or navigates to an SNS URL. The companion builds the launch intent,
 * which carries the id extra.
 */
package jp.rallelix.da.modules.feature.author

import actions.AuthorAction
import app.author.ui.AuthorHeaderItem as SectionHeaderItem
import app.tracking.AuthorTracking as AuthorEvent
import app.tracking.ScreenResumed as ScreenViewEvent
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.Item
import jp.rallelix.da.modules.feature.author.databinding.ActivityAuthorBinding
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.author.item.AuthorComicItem
import jp.rallelix.da.modules.feature.author.item.AuthorInformationItem
import jp.rallelix.da.modules.feature.author.item.AuthorProductItem
import jp.rallelix.da.modules.model.palcy.Author
import jp.rallelix.da.modules.model.palcy.AuthorProduct
import jp.rallelix.da.modules.model.palcy.AuthorSns
import jp.rallelix.da.modules.model.palcy.ComicShrink
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.rallelix.da.modules.core.resources.R

class AuthorActivity :
    AppCompatActivity(),
    PalcyScreen,
    AuthorInformationItem.Listener,
    AuthorProductItem.Listener,
    AuthorComicItem.Listener {
    /**
     * The screen type reads authorId, so it needs the intent extra just as authorId does.
     */
    override val palcyScreenType: PalcyScreen.ScreenType get() = PalcyScreen.ScreenType.Author(authorId)

    /**
     * Throws if the activity was started without KEY_AUTHOR_ID. createIntent always puts that
     * extra.
     */
    private val authorId by lazy {
        requireNotNull(intent.getStringExtra(KEY_AUTHOR_ID))
    }
    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        ActivityAuthorBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModel<AuthorViewModel>()
    private val itemAdapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { finish() }
        }
        binding.recyclerView.apply {
            setOverScrollNeverMode()
            setVertical()
            addDecoration(AuthorItemDecoration(context))
            updateAdapter(itemAdapter)
        }

        // Every emission replaces the adapter's whole item list. A section header is added only
        // when its section has entries. For example, with no comics and two products, the list is
        // the information item, the products header and two product items.
        viewModel.detail.observe(this) { detail ->
            binding.toolbar.title = detail.author.name
            val items = mutableListOf<Item<*>>()
            items.add(AuthorInformationItem(detail.author, this))
            if (detail.comics.isNotEmpty()) {
                items.add(SectionHeaderItem(R.string.author_comics))
                items.addAll(detail.getSortedComics().map { AuthorComicItem(detail.author, it, this) })
            }
            if (detail.products.isNotEmpty()) {
                items.add(SectionHeaderItem(R.string.author_products))
                items.addAll(detail.getSortedProducts().map { AuthorProductItem(detail.author, it, this) })
            }
            itemAdapter.update(items)
        }
        // The load starts only after the observer is registered, so its result is rendered.
        viewModel.loadAuthorDetail(authorId)
    }

    override fun tapAuthorComic(author: Author, comic: ComicShrink) {
        AuthorEvent.ComicTap(author, comic).track()
        startActivity(Intent(Intent.ACTION_VIEW, ComicDetailNavigation(comic.id).uri))
    }

    override fun tapAuthorProduct(author: Author, product: AuthorProduct) {
        AuthorEvent.ProductTap(author, product).track()
        // Keeps only purchase links that have a title. The links and titles lists share indexes,
        // so a tapped dialog index maps straight back into links.
        val links = product.purchaseLinks.mapNotNull { purchaseLink ->
            if (purchaseLink.title != null) {
                purchaseLink
            } else {
                null
            }
        }
        val titles = links.map { it.title }
        // If no link has a title, the dialog shows only the cancel button.
        AlertDialog.Builder(this)
            .setItems(titles.toTypedArray()) { _, index ->
                val link = links[index]
                AuthorEvent.ProductUrlTap(author, product, link).track()
                navigate(link.url, null)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()

        // After the dialog is shown, a screen-view event is tracked with the purchase screen type,
        // through an anonymous screen provider.
        ScreenViewEvent(object : PalcyScreen {
            override val palcyScreenType: PalcyScreen.ScreenType get() = PalcyScreen.ScreenType.AuthorProductPurchase
        }).track()
    }

    override fun tapAuthorSns(author: Author, authorSns: AuthorSns) {
        AuthorEvent.SnsTap(author, authorSns).track()
        navigate(authorSns.link.url, null)
    }

    companion object {
        /**
         * Used both when writing the extra in createIntent and when reading it in authorId.
         */
        private const val KEY_AUTHOR_ID = "key_author_id"
        fun createIntent(activity: Activity, authorId: String): Intent {
            val intent = Intent(activity, AuthorActivity::class.java)
            intent.putExtra(KEY_AUTHOR_ID, authorId)
            return intent
        }

        /**
         * Starts the author screen from the action's own activity, using the action's author id.
         */
        fun launchFromAction(action: AuthorAction) {
            action.activity.startActivity(createIntent(action.activity, action.authorId))
        }
    }
}
