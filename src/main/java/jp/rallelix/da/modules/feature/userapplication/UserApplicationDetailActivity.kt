/*
 * Shows the detail of one user application whose id arrives as an intent extra, fetching it
 * through the view model on every resume. Two observations work together: the shared detail
 * LiveData drives the loading indicator, the header image and the single content item, while the
 * LiveData returned by each load call handles failures by showing a retry item or an error
 * message. The collapsing app bar swaps the title and navigation icon as it collapses, and the
 * content item calls back into this activity to copy a delivery number or open a form.
 */
package jp.rallelix.da.modules.feature.userapplication

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import coil.load
import com.google.android.material.appbar.AppBarLayout
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import databinding.ActivityUserApplicationDetailBinding
import app.ui.error.ErrorItem as ErrorItem2
import jp.rallelix.da.modules.action.core.error.httpErrorMessageWithCode
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.feature.userapplication.item.UserApplicationDetailContentItem
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.model.palcy.UserApplication
import kotlin.math.abs
import org.koin.androidx.viewmodel.ext.android.viewModel
import jp.rallelix.da.modules.core.compose.DataState as Resource

internal class UserApplicationDetailActivity : AppCompatActivity(), PalcyScreen, UserApplicationDetailContentItem.Listener {
    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.UserApplicationDetail

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    private val viewModel by viewModel<UserApplicationDetailViewModel>()

    /**
     * Inflated lazily so that setContentView in onCreate and every later use share the same
     * binding instance.
     */
    private val binding by lazy {
        ActivityUserApplicationDetailBinding.inflate(layoutInflater)
    }

    private val userApplicationId: String by lazy {
        // Read lazily from the intent; requireNotNull throws if the activity was started without
        // the extra, which launch always sets.
        requireNotNull(intent.getStringExtra(KEY_APPLICATION_ITEM_ID))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // setup toolbar
        with(binding.toolbar) {
            setNavigationIcon(UserApplicationDrawables.navigationIconExpanded)
            setNavigationOnClickListener {
                finish()
            }
        }
        // appBarのスクロールイベント
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                // Reached only when the bar is fully collapsed, e.g. totalScrollRange 300 with
                // offset -300; an offset of -150 takes the else branch. The title stays null until
                // a detail model has loaded.
                binding.collapsingToolbar.title = viewModel.detail.value?.model?.yellItem?.name
                binding.toolbar.setNavigationIcon(UserApplicationDrawables.navigationIconCollapsed)
            } else {
                binding.collapsingToolbar.title = null
                binding.toolbar.setNavigationIcon(UserApplicationDrawables.navigationIconExpanded)
            }
        })

        // setup recyclerview
        binding.recyclerView.apply {
            setVertical()
            updateAdapter(groupAdapter)
        }

        // 申し込み情報取得イベント
        viewModel.detail.observe(this) { state ->
            binding.loading.isVisible = state is Resource.Loading
            // Loading and error states may carry no model; only a present model replaces the image
            // and the list, so a previously shown detail stays visible during a reload.
            state.model?.let {
                // ヘッダ画像
                binding.image.load(it.yellItem.imageUrl) {
                    this.placeholder(UserApplicationDrawables.imagePlaceholder)
                    this.error(UserApplicationDrawables.imagePlaceholder)
                }
                // Replaces the whole list with the items built from the model, which also removes
                // any error item shown before.
                groupAdapter.update(createItems(it))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading here instead of in onCreate refetches the detail whenever the screen returns to
        // the foreground, for example after the browser opened by onClickFormButton.
        loadUserApplication()
    }

    private fun loadUserApplication() {
        viewModel.loadDetail(userApplicationId).observe(this) {
            // Without a model the list is replaced by a single error item whose retry starts
            // another load; with a model, the state's error is still passed on for a message.
            if (it.model == null) {
                val message = it.error.httpErrorMessageWithCode
                groupAdapter.update(
                    listOf(
                        ErrorItem2(message = message) {
                            loadUserApplication()
                        }
                    )
                )
            } else {
                it.error.showErrorMessage(this, binding.root)
            }
        }
    }

    private fun createItems(userApplication: UserApplication): List<Group> = listOf(
        UserApplicationDetailContentItem(userApplication, this)
    )

    override fun onClickCopyButton(deliveryNumber: String?) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The delivery number is stored as plain-text clip data, and a null value is passed
        // through unchanged as the item's text.
        val clip: ClipData = ClipData(
            ClipDescription(
                getString(UserApplicationStrings.copyWinCodeLabel),
                arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
            ),
            ClipData.Item(deliveryNumber)
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, UserApplicationStrings.copiedMessage, Toast.LENGTH_SHORT).show()
    }

    override fun onClickFormButton(userApplication: UserApplication) {
        // sendInformation always runs first; the browser opens only when the form URL is non-null.
        viewModel.sendInformation(userApplication)
        userApplication.deliveryInformationFormUrl?.let { startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(it))) }
    }

    companion object {
        private const val KEY_APPLICATION_ITEM_ID = "key_application_item_id"

        /**
         * Puts the id under the key that userApplicationId reads, so callers should start this
         * screen through here.
         */
        fun launch(activity: FragmentActivity, applicationItemId: String) {
            activity.startActivity(
                Intent(activity, UserApplicationDetailActivity::class.java).also {
                    it.putExtra(KEY_APPLICATION_ITEM_ID, applicationItemId)
                }
            )
        }
    }
}
