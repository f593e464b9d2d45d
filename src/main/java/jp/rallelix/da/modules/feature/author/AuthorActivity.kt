package jp.rallelix.da.modules.feature.author

import actions.AuthorAction
import actions.ComicAction
import adapter.ItemAdapterSettings
import analytics.AuthorEvent
import analytics.ScreenViewEvent
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.Item
import databinding.ActivityAuthorBinding
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.author.item.AuthorComicItem
import jp.rallelix.da.modules.feature.author.item.AuthorInformationItem
import jp.rallelix.da.modules.feature.author.item.AuthorProductItem
import jp.rallelix.da.modules.model.palcy.Author
import jp.rallelix.da.modules.model.palcy.AuthorProduct
import jp.rallelix.da.modules.model.palcy.AuthorSns
import jp.rallelix.da.modules.model.palcy.ComicShrink
import listitem.SectionHeaderItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.AppDrawables
import resources.AppStrings

class AuthorActivity :
    AppCompatActivity(),
    PalcyScreen,
    AuthorInformationItem.Listener,
    AuthorProductItem.Listener,
    AuthorComicItem.Listener {
    /**
     * Reads authorId lazily, so this also throws when the extra is missing.
     */
    override fun getPalcyScreenType(): PalcyScreen.PalcyScreenType = PalcyScreen.PalcyScreenType.AuthorPage(authorId)

    /**
     * Throws if the activity was started without KEY_AUTHOR_ID; build the intent with
     * createIntent.
     */
    private val authorId by lazy {
        requireNotNull(intent.getStringExtra(KEY_AUTHOR_ID))
    }
    private val binding by lazy {
        ActivityAuthorBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModel<AuthorViewModel>()
    private val itemAdapter = ItemAdapter(ItemAdapterSettings())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setNavigationIcon(AppDrawables.arrowBack)
            setNavigationOnClickListener { finish() }
        }
        binding.recyclerView.apply {
            setOverScrollNeverMode()
            setVertical()
            addDecoration(AuthorItemDecoration(context))
            updateAdapter(itemAdapter)
        }

        // Each emission rebuilds the whole list. A section header is added only when its section
        // has entries, so no empty header appears.
        viewModel.c().observe(this) { detail ->
            binding.toolbar.title = detail.author.name
            val items = mutableListOf<Item<*>>()
            items.add(AuthorInformationItem(detail.author, this))
            if (detail.comics.isNotEmpty()) {
                items.add(SectionHeaderItem(AppStrings.authorComics))
                items.addAll(detail.sortedComics.map { AuthorComicItem(detail.author, it, this) })
            }
            if (detail.products.isNotEmpty()) {
                items.add(SectionHeaderItem(AppStrings.authorProducts))
                items.addAll(detail.sortedProducts.map { AuthorProductItem(detail.author, it, this) })
            }
            itemAdapter.update(items)
        }
        viewModel.d(authorId)
    }

    override fun tapAuthorComic(author: Author, comic: ComicShrink) {
        AuthorEvent.TapComic(author, comic).track()
        dispatch(ComicAction.create(this, comic.id))
    }

    override fun tapAuthorProduct(author: Author, product: AuthorProduct) {
        AuthorEvent.TapProduct(author, product).track()
        // Links without a title are dropped because the dialog lists entries by title. Titles keep
        // the order of links, so a dialog index maps straight back to the link. With three links
        // whose middle one has no title, index 1 picks the third link.
        val links = product.purchaseLinks.mapNotNull { purchaseLink ->
            if (purchaseLink.title != null) {
                purchaseLink
            } else {
                null
            }
        }
        val titles = links.map { it.title }
        AlertDialog.Builder(this)
            .setItems(titles.toTypedArray()) { _, index ->
                val link = links[index]
                AuthorEvent.TapPurchaseLink(author, product, link).track()
                link.navigate(this)
            }
            .setNegativeButton(AppStrings.cancel) { _, _ -> }
            .show()

        // The dialog is not a screen itself, so an inline PalcyScreen reports its screen view.
        ScreenViewEvent(object : PalcyScreen {
            override fun getPalcyScreenType(): PalcyScreen.PalcyScreenType = PalcyScreen.PalcyScreenType.PurchaseLinkDialog
        }).track()
    }

    override fun tapAuthorSns(author: Author, authorSns: AuthorSns) {
        AuthorEvent.TapSns(author, authorSns).track()
        authorSns.link.navigate(this)
    }

    companion object {
        private const val KEY_AUTHOR_ID = "key_author_id"
        /**
         * This is where KEY_AUTHOR_ID gets set, which authorId requires.
         */
        fun createIntent(activity: Activity, authorId: String): Intent {
            val intent = Intent(activity, AuthorActivity::class.java)
            intent.putExtra(KEY_AUTHOR_ID, authorId)
            return intent
        }

        fun launchFromAction(action: AuthorAction) {
            action.activity.startActivity(createIntent(action.activity, action.authorId))
        }
    }
}
