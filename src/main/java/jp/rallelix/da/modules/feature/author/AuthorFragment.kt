/*
 * Shows an author's detail screen: a toolbar with back navigation and a vertical list built from
 * the detail the view model publishes. onViewCreated wires the views, subscribes to
 * viewModel.detail, and then asks the view model to load the author named in the navigation
 * arguments. Each emission rebuilds the whole list of groups. The list items call back into the
 * three tap handlers, which record the tap before opening a comic, a chooser of purchase links, or
 * an SNS link.
 */
package jp.rallelix.da.modules.feature.author

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.xwray.groupie.Group
import app.author.ui.AuthorHeaderItem
import jp.rallelix.da.modules.core.extensions.ItemAdapter
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setOverScrollNeverMode
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.ComicDetailNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.author.databinding.FragmentAuthorBinding
import jp.rallelix.da.modules.feature.author.item.AuthorComicItem
import jp.rallelix.da.modules.feature.author.item.AuthorInformationItem
import jp.rallelix.da.modules.feature.author.item.AuthorProductItem
import jp.rallelix.da.modules.model.palcy.Author
import jp.rallelix.da.modules.model.palcy.AuthorProduct
import jp.rallelix.da.modules.model.palcy.AuthorSns
import jp.rallelix.da.modules.model.palcy.ComicShrink
import app.loading.LoadingFillItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tracking.AuthorTracking
import app.tracking.ScreenResumed
import app.extensions.viewBinding

internal class AuthorFragment : PalcyLayoutFragment(jp.rallelix.da.modules.feature.author.R.layout.fragment_author),
    AuthorInformationItem.Listener, AuthorProductItem.Listener, AuthorComicItem.Listener {

    /**
     * The screen type comes from the navigation argument, so it can only be read once the fragment
     * has its arguments.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Author(args.authorId)

    private val binding by viewBinding(FragmentAuthorBinding::bind)
    private val viewModel: AuthorViewModel by viewModel()
    /**
     * The adapter is created with a LoadingFillItem along with the fragment and outlives the view;
     * each detail emission replaces its contents through update.
     */
    private val itemAdapter = ItemAdapter(LoadingFillItem())
    private val args: AuthorFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.toolbar) {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
        with(binding.recyclerView) {
            setOverScrollNeverMode()
            setVertical()
            // AuthorItemDecoration picks spacing and dividers by the item classes added below, so
            // any new item type gets no separator unless the decoration handles it.
            addDecoration(AuthorItemDecoration(context))
            updateAdapter(itemAdapter)
        }
        // Observing with the view lifecycle owner ties the subscription to the current view; every
        // emission rebuilds the full list instead of patching it.
        viewModel.detail.observe(viewLifecycleOwner) {
            binding.toolbar.title = it.author.name
            val groups = ArrayList<Group>().apply {
                // 個人情報
                add(AuthorInformationItem(it.author, this@AuthorFragment))
                // A section header is added only when its list is non-empty, so an author with no
                // products shows only the information item and the comics.
                if (it.comics.isNotEmpty()) {
                    add(AuthorHeaderItem(R.string.author_comics))
                    addAll(it.getSortedComics().map { c -> AuthorComicItem(it.author, c, this@AuthorFragment) })
                }
                if (it.products.isNotEmpty()) {
                    add(AuthorHeaderItem(R.string.author_products))
                    addAll(it.getSortedProducts().map { p -> AuthorProductItem(it.author, p, this@AuthorFragment) })
                }
            }
            itemAdapter.update(groups)
        }
        // The load is requested after the observer is attached, and again each time the view is
        // created.
        viewModel.loadAuthorDetail(args.authorId)
    }

    /**
     * Records the tap and then navigates to the comic detail for comic.id.
     */
    override fun tapAuthorComic(author: Author, comic: ComicShrink) {
        AuthorTracking.ComicTap(
            author = author,
            comic = comic
        ).track()
        findNavController().navigate(palcyNavigation = ComicDetailNavigation(comic.id))
    }

    override fun tapAuthorProduct(author: Author, product: AuthorProduct) {
        AuthorTracking.ProductTap(
            author = author,
            product = product
        ).track()
        val links = product.purchaseLinks
        // Links with no title are dropped before the dialog is built, so dialog indexes line up
        // with textLinks; e.g. links [A "Store", B null, C "Shop"] give textLinks [A, C], and
        // tapping item 1 opens C.
        val textLinks = links.filter { it.title != null }
        // If no link has a title, the dialog shows only the cancel button.
        AlertDialog.Builder(requireActivity())
            .setItems(textLinks.mapNotNull { it.title }.toTypedArray()) { _, i ->
                val link = textLinks[i]
                AuthorTracking.ProductUrlTap(
                    author = author,
                    product = product,
                    link = link
                ).track()
                link.navigate(requireActivity(), findNavController())
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .show()
        // This is recorded as soon as the dialog is shown, not when a link is chosen, and it
        // reports the purchase chooser as the current screen.
        ScreenResumed(object : PalcyScreenTypeProvider {
            override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
                get() = PalcyScreenTypeProvider.ScreenType.AuthorProductPurchase
        }).track()
    }

    /**
     * Records the tap and then opens the SNS link directly, with no chooser as there is for
     * products.
     */
    override fun tapAuthorSns(author: Author, authorSns: AuthorSns) {
        AuthorTracking.SnsTap(
            author = author,
            authorSns = authorSns
        ).track()
        authorSns.link.navigate(requireActivity(), findNavController())
    }
}
