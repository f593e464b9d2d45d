/*
 * Shows the detail of one yell item as a list holding a content row and an optional button row,
 * under a collapsing app bar with a header image. The view model's state LiveData drives the list,
 * the loading indicator and the image, and the detail is loaded again on every resume. The button
 * row calls back into this fragment to select a unit or to exchange the item. A successful
 * exchange shows a tappable message at the bottom, and a layout listener, registered only between
 * onResume and onPause, adds that message's height to the list's bottom padding.
 */
package jp.rallelix.da.modules.feature.yell.detail

import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import coil.load
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.viewBinding
import app.tracking.CompleteUseYell
import app.ui.errors.HttpErrorDialogs
import jp.rallelix.da.modules.core.compose.DataState
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.navigation.GiftBoxNavigation
import jp.rallelix.da.modules.core.navigation.UserApplicationNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.yell.R as YellR
import jp.rallelix.da.modules.feature.yell.databinding.FragmentYellDetailBinding
import jp.rallelix.da.modules.item.error.ErrorLineItem
import jp.rallelix.da.modules.model.palcy.ExchangeYellItemResult
import jp.rallelix.da.modules.model.palcy.YellItem
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements the button item's Listener, so the button row can call selectUnit and
 * applyYellExchange on this fragment.
 */
internal class YellDetailFragment : PalcyLayoutFragment(YellR.layout.fragment_yell_detail), YellDetailButtonItem.Listener {
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()

    private val binding by viewBinding(FragmentYellDetailBinding::bind)
    private val args by navArgs<YellDetailFragmentArgs>()
    /**
     * The view model is built with the yell item id and the user application id taken from the
     * navigation arguments.
     */
    private val viewModel by viewModel<YellDetailViewModel>(parameters = {
        parametersOf(args.yellItemId, args.userApplicationId)
    })

    /**
     * Kept so that onPause can cancel a scale animation that is still running on the message.
     */
    private var bottomMessageAnimator: ViewPropertyAnimator? = null
    private val bottomMessageLayoutListener = BottomMessageLayoutListener()

    /**
     * The content row always comes first; the button row is added only when the model has a
     * button, and it gets this fragment as its listener.
     */
    private fun createItems(yellDetailModel: YellDetailModel): List<Item<*>> {
        val items = mutableListOf<Item<*>>()
        items.add(YellDetailContentItem(yellDetailModel.yellItem))
        if (yellDetailModel.hasButton) {
            items.add(YellDetailButtonItem(yellDetailModel, this))
        }
        return items
    }

    private fun loadYellDetailModel() {
        // Each call starts a new observation tied to the view lifecycle. Only an error that still
        // carries a model opens a dialog. The state observer shows an inline error row only when
        // the model is null, so the two error paths do not overlap.
        viewModel.loadYellDetail().observe(viewLifecycleOwner) {
            if (it is DataState.Error && it.model != null) {
                showErrorDialog(it.error)
            }
        }
    }

    private fun showErrorDialog(throwable: Throwable) {
        HttpErrorDialogs.showHttpError(throwable, requireContext(), binding.root)
    }

    private fun showSuccessMessage(yellExchangeResult: ExchangeYellItemResult) {
        // For UNKNOWN the method returns early, so the message is neither shown nor given a click
        // action.
        when (yellExchangeResult.exchangedYellItem.exchangeType) {
            YellItem.ExchangeType.BONUS_TICKET -> {
                binding.message.text = getString(R.string.yell_exchange_complete_bonus_ticket)
                binding.message.setOnClickListener {
                    findNavController().navigate(palcyNavigation = GiftBoxNavigation)
                }
            }

            YellItem.ExchangeType.APPLICATION -> {
                binding.message.text = getString(R.string.yell_exchange_complete_application)
                binding.message.setOnClickListener {
                    findNavController().navigate(palcyNavigation = UserApplicationNavigation)
                }
            }

            YellItem.ExchangeType.UNKNOWN -> {
                return
            }
        }
        // Making the message visible triggers a layout pass, and the layout listener then adds the
        // message's height to the list padding. The message then scales to 1.0 over 100 ms.
        binding.message.visibility = View.VISIBLE
        bottomMessageAnimator = binding.message.animate()
            ?.setDuration(100)
            ?.scaleX(1.0f)
            ?.scaleY(1.0f)
    }

    override fun applyYellExchange(model: YellDetailModel) {
        // Loading is ignored, an error opens a dialog, and a success shows the bottom message and
        // then records tracking.
        viewModel.exchangeYellItem(model).observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataState.Loading -> {
                    // ignore.
                }

                is DataState.Error -> showErrorDialog(state.error)
                is DataState.Success -> {
                    showSuccessMessage(state.model)
                    CompleteUseYell(state.model).track()
                }
            }
        }
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.YellDetail(args.yellItemId)

    override fun onPause() {
        // The animator and layout listener are removed before super, so no padding work or
        // animation runs while paused. onResume adds the listener back.
        bottomMessageAnimator?.cancel()
        bottomMessageAnimator = null
        binding.message.viewTreeObserver.removeOnGlobalLayoutListener(bottomMessageLayoutListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.message.viewTreeObserver.addOnGlobalLayoutListener(bottomMessageLayoutListener)
        // Reloads on every resume, so the detail is refreshed after returning from the gift box or
        // the applications screen.
        loadYellDetailModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets no drawer layout. The fallback listener returns false when there is no destination
        // to navigate up to.
        binding.toolbar.setupWithNavController(
            findNavController(),
            AppBarConfiguration.Builder(findNavController().graph)
                .setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }
                .build(),
        )

        binding.appBar.addOnOffsetChangedListener { layout, verticalOffset ->
            if (abs(verticalOffset) >= layout.totalScrollRange) {
                binding.collapsingToolbar.title = viewModel.state.value?.model?.yellItem?.name
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_on_toolbar)
            } else {
                binding.collapsingToolbar.title = null
                binding.toolbar.setNavigationIcon(R.drawable.ic_back_on_image)
            }
        }

        binding.recyclerView.apply {
            setScrollElevation(binding.appBar, R.dimen.app_bar_elevation_scrolled, R.dimen.app_bar_elevation_default)
            (binding.recyclerView.itemAnimator)?.apply {
                // A zero move duration makes rows jump into place rather than slide when the list
                // changes.
                moveDuration = 0
            }
            adapter = itemAdapter
        }

        // Every state rebuilds the whole list. A model that arrives with a Loading state is still
        // rendered, with the spinner shown over it.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding.loading.visibility = if (state is DataState.Loading) View.VISIBLE else View.GONE
            val model = state.model
            val items = mutableListOf<Item<*>>()
            if (model != null) {
                items += createItems(model)
                binding.image.load(model.yellItem.imageUrl) {
                    placeholder(R.drawable.img_placeholder)
                    error(R.drawable.img_placeholder)
                }
            } else if (state is DataState.Error) {
                // The retry action on the error row runs the same load again.
                items += ErrorLineItem(state.error.getHttpErrorMessageWithCode()) {
                    loadYellDetailModel()
                }
            }

            itemAdapter.update(items)
        }
    }

    /**
     * Passes the selected index through unchanged to the view model.
     */
    override fun selectUnit(model: YellDetailModel, which: Int) {
        viewModel.setSelectedUnit(model, which)
    }

    /**
     * リストのpadding調整用
     */
    private inner class BottomMessageLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val context = requireContext()
            val defaultPadding = context.resources.getDimensionPixelOffset(R.dimen.yell_detail_list_bottom_padding)
            // With a default padding of 16 px and a visible message 120 px high, the bottom
            // padding is 136 px. While the message is hidden, the padding stays at 16 px.
            val padding = defaultPadding + if (binding.message.visibility == View.VISIBLE) binding.message.height else 0
            binding.recyclerView.setPadding(0, 0, 0, padding)
        }
    }
}
