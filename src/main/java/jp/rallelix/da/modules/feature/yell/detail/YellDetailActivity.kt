/*
 * Shows one yell item and lets the user exchange it. The companion's start puts the item id and an
 * optional user application id into the intent. The lazy fields read them back and hand them to
 * the view model. The view model's state LiveData drives the list: a content row, an optional
 * button row that calls back into this activity for unit selection and exchange, or an error row
 * that retries loading. A successful exchange reveals a bottom message that links to bonus tickets
 * or applications, and a layout listener pads the list by that message's height.
 */
package jp.rallelix.da.modules.feature.yell.detail

import actions.ApplicationAction
import actions.BonusTicketAction
import actions.YellDetailAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import coil.load
import com.google.android.material.appbar.AppBarLayout
import com.safedk.android.utils.Logger
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import databinding.YellDetailBinding
import jp.rallelix.da.modules.item.error.ErrorLineItem as ErrorItem2
import jp.rallelix.da.modules.core.compose.DataState as Resource
import jp.rallelix.da.modules.core.extensions.getHttpErrorMessageWithCode
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.yell.R
import jp.rallelix.da.modules.model.palcy.ExchangeYellItemResult as YellExchangeResult
import jp.rallelix.da.modules.model.palcy.YellItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tracking.CompleteUseYell as YellExchangeTracker
import kotlin.math.abs

/**
 * Implements YellDetailButtonItem.Listener so that the button row built in createItems routes unit
 * selection and exchange requests back to this activity.
 */
class YellDetailActivity : AppCompatActivity(), PalcyScreen, YellDetailButtonItem.Listener {

    companion object {

        private const val KEY_YELL_ITEM_ID = "key_yell_item_id"
        private const val KEY_USER_APPLICATION_ID = "key_user_application_id"

        /**
         * Builds the launch intent from the action's activity and ids; the keys must match the
         * ones the lazy fields read, or reading yellItemId throws.
         */
        fun start(action: YellDetailAction) {
            Intent(action.activity, YellDetailActivity::class.java).apply {
                putExtra(KEY_YELL_ITEM_ID, action.yellItemId)
                putExtra(KEY_USER_APPLICATION_ID, action.userApplicationId)
            }.let { startActivityWithSafeDkLog(action.activity, it) }
        }

        // Logs the call for SafeDK and skips a null intent.
        fun startActivityWithSafeDkLog(activity: Activity, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    private val itemAdapter = GroupAdapter<GroupieViewHolder>()
    private val binding: YellDetailBinding by lazy { YellDetailBinding.inflate(layoutInflater) }

    /**
     * requireNotNull throws IllegalArgumentException when the extra is absent, so the activity
     * must be launched with this key set.
     */
    private val yellItemId by lazy {
        requireNotNull(intent.getStringExtra(KEY_YELL_ITEM_ID))
    }
    private val userApplicationId by lazy {
        // May be null and is passed on to the view model unchanged.
        intent.getStringExtra(KEY_USER_APPLICATION_ID)
    }
    /**
     * Koin builds the view model with both ids as parameters, so the lazy ids are first read when
     * the view model is first used.
     */
    private val viewModel: YellDetailViewModel by viewModel {
        parametersOf(yellItemId, userApplicationId)
    }

    /**
     * Kept as a single instance so that onDestroy removes the same object that onResume added.
     */
    private val bottomMessageLayoutListener = BottomMessageLayoutListener()
    /**
     * Held so that onDestroy can cancel a scale animation that is still running.
     */
    private var bottomMessageAnimator: ViewPropertyAnimator? = null

    private inner class BottomMessageLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val verticalInset = resources.getDimensionPixelOffset(R.dimen.yell_detail_bottom_padding)
            val messageHeight = if (binding.message.visibility == View.VISIBLE) {
                binding.message.height
            } else {
                0
            }
            // Bottom padding is the fixed inset plus the message height, but only while the
            // message is visible. For example, a 16 px inset and a 48 px message give 64 px, and a
            // hidden message gives 16 px.
            binding.recyclerView.setPadding(0, 0, 0, verticalInset + messageHeight)
        }
    }

    override val palcyScreenType: PalcyScreen.ScreenType get() = PalcyScreen.ScreenType.YellDetail(
        yellItemId,
    )

    /**
     * The content row always comes first; the button row is added only when hasButton is true,
     * with this activity as its listener.
     */
    private fun createItems(model: YellDetailModel): MutableList<Group> =
        mutableListOf<Group>().apply {
            add(YellDetailContentItem(model.yellItem))
            if (model.hasButton) {
                add(
                    YellDetailButtonItem(model, this@YellDetailActivity),
                )
            }
        }

    private fun loadYellDetailModel() {
        viewModel.loadYellDetail().observe(this) {
            // Returns unless the result is an Error that still carries a model, so the dialog
            // appears only when content is already on screen. An Error without a model is shown by
            // the state observer in onCreate as a retry row.
            if (it !is Resource.Error || it.model == null) {
                return@observe
            }
            showErrorDialog(it.error)
        }
    }

    private fun showErrorDialog(e: Throwable) {
        e.showErrorMessage(this, binding.root)
    }

    private fun showSuccessMessage(result: YellExchangeResult) {
        // Each known exchange type sets its own text and a click that dispatches to the matching
        // screen. UNKNOWN returns early, so the message is neither shown nor animated.
        when (result.exchangedYellItem.exchangeType) {
            YellItem.ExchangeType.BONUS_TICKET -> {
                binding.message.run {
                    text = getString(R.string.yell_exchange_bonus_ticket_message)
                    setOnClickListener {
                        BonusTicketAction(this@YellDetailActivity).dispatch()
                    }
                }
            }
            YellItem.ExchangeType.APPLICATION -> {
                binding.message.run {
                    text = getString(R.string.yell_exchange_application_message)
                    setOnClickListener {
                        ApplicationAction(this@YellDetailActivity).dispatch()
                    }
                }
            }
            YellItem.ExchangeType.UNKNOWN -> return
        }
        binding.message.visibility = View.VISIBLE
        // Scales the message to full size over 100 ms and keeps the animator for cancellation.
        bottomMessageAnimator = binding.message.animate().setDuration(100).scaleX(1f).scaleY(1f)
    }

    override fun applyYellExchange(model: YellDetailModel) {
        viewModel.exchangeYellItem(model).observe(this) {
            // Loading is ignored; on success, the message is shown first and then the exchange
            // result is tracked.
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.Error -> {
                    showErrorDialog(it.error)
                }
                is Resource.Success -> {
                    showSuccessMessage(it.model)
                    YellExchangeTracker(it.model).track()
                }
            }
        }
    }

    override fun selectUnit(model: YellDetailModel, amount: Int) {
        // Passes the chosen amount for this model to the view model; no view changes here
        // directly.
        viewModel.setSelectedUnit(model, amount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.run {
            toolbar.setNavigationIcon(R.drawable.back)
            toolbar.setNavigationOnClickListener {
                finish()
            }

            // verticalOffset is zero when the app bar is expanded and grows negative as it
            // collapses. With offset -300 and totalScrollRange 300, the bar counts as collapsed:
            // the title shows the current item name and the icon becomes close. Otherwise the
            // title is cleared and the icon is back.
            binding.appBar.addOnOffsetChangedListener(
                AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                        collapsingToolbar.title = viewModel.state.value?.model?.yellItem?.name
                        toolbar.setNavigationIcon(R.drawable.close)
                    } else {
                        collapsingToolbar.title = null
                        toolbar.setNavigationIcon(R.drawable.back)
                    }
                },
            )

            recyclerView.setScrollElevation(
                appBar,
                R.dimen.app_bar_scroll_elevation,
                R.dimen.app_bar_default_elevation,
            )
            // A zero change duration stops rows that are replaced by update from cross-fading.
            recyclerView.itemAnimator?.changeDuration = 0
            recyclerView.adapter = itemAdapter

            // Each emission rebuilds the whole list. A model yields its rows and loads the header
            // image. An Error without a model yields one retry row. Anything else yields an empty
            // list. The spinner follows Loading independently of the model.
            viewModel.state.observe(this@YellDetailActivity) { resource ->
                loading.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE

                val model = resource.model
                val items = mutableListOf<Group>()
                if (model != null) {
                    items.addAll(createItems(model))

                    image.load(model.yellItem.imageUrl) {
                        placeholder(R.drawable.placeholder)
                        error(R.drawable.placeholder)
                    }
                } else if (resource is Resource.Error) {
                    val message = resource.error.getHttpErrorMessageWithCode()
                    items.add(ErrorItem2(message) {
                        loadYellDetailModel()
                    })
                }
                itemAdapter.update(items)
            }
        }
    }

    override fun onDestroy() {
        // Cancels any pending animation and detaches the layout listener before the activity is
        // destroyed.
        bottomMessageAnimator?.cancel()
        bottomMessageAnimator = null
        binding.message.viewTreeObserver
            .removeOnGlobalLayoutListener(bottomMessageLayoutListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The listener is attached, and the detail reloaded, every time the screen returns to the
        // foreground.
        binding.message.viewTreeObserver
            .addOnGlobalLayoutListener(bottomMessageLayoutListener)
        loadYellDetailModel()
    }
}
