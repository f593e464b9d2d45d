/*
 * Builds and runs a settings screen whose Groupie-based RecyclerView list holds a profile row, an
 * optional nickname input row, the setting rows and a contact row. Data comes from the view
 * model's LiveData: each profile emission rebuilds the whole list through updateItems, and each
 * contact emission updates the contact row's unread count. Row taps come back through the listener
 * interfaces, and setting rows are routed by their string resource id to actions. Whether the
 * nickname input is shown is kept in nicknameInputItems, which is read on every rebuild. The inner
 * adapter also tells the divider decoration how thick and how indented each row's divider is.
 */
package jp.rallelix.da.modules.feature.setting

import action.ClearCacheAction
import action.OpenAboutAction
import action.OpenAccountSettingAction
import action.OpenCommercialTransactionAction
import action.OpenDataTransferAction
import action.OpenDeleteAccountAction
import action.OpenLicenseAction
import action.OpenNotificationSettingAction
import action.OpenPurchaseHistoryAction
import action.OpenSettingAction
import action.OpenViewerSettingAction
import action.RestorePurchaseAction
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import action.OpenUrlAction
import app.navigation.DeviceMetadataAction
import app.navigation.OtherActivityAction
import databinding.SettingBinding
import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.extensions.addDecoration
import jp.rallelix.da.modules.core.extensions.setScrollElevation
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.app.landingpage.LandingPageActivity
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider as PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.model.palcy.UserProfile
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each row item is given this activity as its listener, so taps on any row end up in the override
 * methods below.
 */
class SettingActivity : AppCompatActivity(), PalcyScreen,
    NicknameItem.Listener,
    ContactItem.Listener,
    SettingItem.Listener,
    ProfileItem.Listener {

    override val palcyScreenType: PalcyScreen.ScreenType
        get() = PalcyScreen.ScreenType.Setting

    companion object {

        private const val URL_PRIVACY_POLICY = "https://app.example/privacy.html"
        private const val URL_TERM = "https://app.example/term.html"

        fun createIntent(context: Context): Intent {
            return Intent(context, SettingActivity::class.java)
        }

        /**
         * Launches the screen from the activity carried by the action, which also serves as the
         * Intent's context.
         */
        fun start(action: OpenSettingAction) {
            action.activity.startActivity(createIntent(action.activity))
        }
    }

    /**
     * The same instance serves as the list adapter and as the divider size and margin provider, so
     * divider rules see exactly the items shown.
     */
    private val itemAdapter: ItemAdapter = ItemAdapter()
    /**
     * Holds either no items or one NicknameItem; empty means the nickname input is hidden.
     * tapNickname toggles it and updateItems inserts it.
     */
    private val nicknameInputItems: MutableList<Group> = mutableListOf()
    /**
     * A single ContactItem is reused across rebuilds, so the unread count set by the contact
     * observer survives each updateItems call.
     */
    private val contactItem by lazy {
        ContactItem(this)
    }

    private val viewModel: SettingViewModel by viewModel()
    private val binding: SettingBinding by lazy {
        SettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.apply {
            setNavigationIcon(R.drawable.iconBack)
            setNavigationOnClickListener { finish() }
            setTitle(R.string.settingTitle)
        }

        binding.recyclerView.apply {
            setScrollElevation(binding.appBar, R.dimen.scrollElevation, R.dimen.scrollElevationOffset)
            updateAdapter(itemAdapter)
            // The decoration asks itemAdapter, per position, for the divider's size and left and
            // right margins, and showLastDivider also draws one under the final row.
            val drawable = HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.dividerGeneral).sizeProvider(itemAdapter).marginProvider(
                itemAdapter
            ).showLastDivider().build()
            addDecoration(drawable)
        }

        // The snackbar shows on every emission above zero. For example, 3 sets the badge to 3 and
        // shows the snackbar, while 0 only resets the count.
        viewModel.contact.observe(this) {
            contactItem.setUnreadCount(it)
            if (it > 0) {
                Snackbar
                    .make(binding.container, R.string.contactReplyReceived, Snackbar.LENGTH_SHORT).show()
            }
        }
        viewModel.profile.observe(this) {
            updateItems(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only on first creation, so stats are
        // requested again each time the screen is shown.
        viewModel.loadStats()
    }

    /**
     * Maps the string resource id of the tapped row to its action. An id not listed here does
     * nothing. Privacy policy and terms open their URLs through LandingPageActivity instead of
     * dispatching.
     */
    private fun open(id: Int) {
        when (id) {
            R.string.settingAccount -> OpenAccountSettingAction(this).dispatch()
            R.string.settingNotification -> OpenNotificationSettingAction(this).dispatch()
            R.string.settingViewer -> OpenViewerSettingAction(this).dispatch()
            R.string.settingDataTransfer -> OpenDataTransferAction(this).dispatch()
            R.string.settingPurchaseHistory -> OpenPurchaseHistoryAction(this).dispatch()
            R.string.settingRestorePurchase -> RestorePurchaseAction(this).dispatch()
            R.string.settingClearCache -> ClearCacheAction(this).dispatch()
            R.string.settingPrivacyPolicy -> LandingPageActivity.start(OpenUrlAction(this, URL_PRIVACY_POLICY))
            R.string.settingTerm -> LandingPageActivity.start(OpenUrlAction(this, URL_TERM))
            R.string.settingCommercialTransaction -> OpenCommercialTransactionAction(this).dispatch()
            R.string.settingHelp -> OtherActivityAction.create(this).dispatch()
            R.string.settingLicense -> OpenLicenseAction(this).dispatch()
            R.string.settingAbout -> OpenAboutAction(this).dispatch()
            R.string.settingDeleteAccount -> OpenDeleteAccountAction(this).dispatch()
        }
    }

    /**
     * The list order is fixed here. Nickname items go directly after the profile row, and
     * dividerSize relies on that when it checks the row following a ProfileItem.
     */
    private fun updateItems(profile: UserProfile) {
        itemAdapter.update(mutableListOf<Group>().apply {
            add(ProfileItem(profile, this@SettingActivity))
            addAll(nicknameInputItems)
            add(SettingItem(R.string.settingAccount, this@SettingActivity))
            add(SettingItem(R.string.settingNotification, this@SettingActivity))
            add(SettingItem(R.string.settingViewer, this@SettingActivity))
            add(SettingItem(R.string.settingDataTransfer, this@SettingActivity))
            add(SettingItem(R.string.settingPurchaseHistory, this@SettingActivity, true))
            add(SettingItem(R.string.settingRestorePurchase, this@SettingActivity, true))
            add(SettingItem(R.string.settingClearCache, this@SettingActivity, true))
            add(SettingItem(R.string.settingPrivacyPolicy, this@SettingActivity))
            add(SettingItem(R.string.settingTerm, this@SettingActivity))
            add(SettingItem(R.string.settingCommercialTransaction, this@SettingActivity, true))
            add(SettingItem(R.string.settingHelp, this@SettingActivity))
            add(contactItem)
            add(SettingItem(R.string.settingLicense, this@SettingActivity))
            add(SettingItem(R.string.settingAbout, this@SettingActivity, true))
            add(SettingItem(R.string.settingDeleteAccount, this@SettingActivity, true))
        })
    }

    /**
     * The id is ignored, and any contact tap dispatches the same device metadata action.
     */
    override fun tapContact(id: Int) {
        DeviceMetadataAction.create(this).dispatch()
    }

    /**
     * The first tap adds the input and a second tap removes it. The list is then rebuilt with the
     * profile passed in, so the change shows at once.
     */
    override fun tapNickname(profile: UserProfile) {
        if (nicknameInputItems.isEmpty()) {
            nicknameInputItems.add(NicknameItem(profile, this))
        } else {
            nicknameInputItems.clear()
        }
        updateItems(profile)
    }

    /**
     * A new observer is registered for each submission. On success the input is removed from the
     * list, but it only disappears from the screen when updateItems runs again, for example on the
     * next profile emission.
     */
    override fun applyUpdateNickname(nickname: String) {
        viewModel.applyUpdateNickname(nickname).observe(this) {
            if (it.isSuccess) {
                nicknameInputItems.clear()
            }
            it.exception?.let {
                it.showErrorMessage(this, binding.root)
            }
        }
    }

    override fun tapSettingTextLine(id: Int) {
        open(id)
    }

    private inner class ItemAdapter : GroupAdapter<GroupieViewHolder>(),
        FlexibleDividerDecoration.SizeProvider,
        HorizontalDividerItemDecoration.MarginProvider {

        /**
         * One pixel value is used both as the thicker divider size and as the left inset of
         * dividers inside a section.
         */
        private val leftMargin by lazy {
            resources.getDimensionPixelOffset(
                R.dimen.settingSectionSpacing
            )
        }
        private val dividerInset by lazy {
            resources.getDimensionPixelOffset(
                R.dimen.settingDividerHeight
            )
        }

        override fun dividerSize(
            position: Int,
            parent: RecyclerView?
        ): Int {
            // Negative positions can arrive from the decoration, so they get no divider instead of
            // calling getItem.
            if (position < 0) {
                return 0
            }
            // Example: a ProfileItem followed by a NicknameItem gets size 0. A SettingItem in the
            // middle of a section gets dividerInset, and the last one in a section gets
            // leftMargin, which sets sections apart.
            return when (val item = getItem(position)) {
                is ContactItem -> leftMargin
                // no divider between the profile and the nickname input below it
                is ProfileItem -> {
                    // The bounds check comes first so that getItem is never called past the last
                    // row when the profile row is last.
                    if (position + 1 < itemCount && getItem(position + 1) is NicknameItem) {
                        0
                    } else {
                        leftMargin
                    }
                }
                is SettingItem -> {
                    if (item.isLastInSection()) {
                        leftMargin
                    } else {
                        dividerInset
                    }
                }
                is NicknameItem -> leftMargin
                else -> dividerInset
            }
        }

        override fun dividerLeftMargin(
            position: Int,
            parent: RecyclerView?
        ): Int {
            if (position < 0) {
                return 0
            }
            // Only SettingItems that are not last in their section get an indented divider. Every
            // other row's divider starts at the left edge.
            if (getItem(position) !is SettingItem || (getItem(position) as SettingItem).isLastInSection()) {
                return 0
            }
            return leftMargin
        }

        override fun dividerRightMargin(
            position: Int,
            parent: RecyclerView?
        ): Int {
            // No divider is ever inset on the right.
            return 0
        }
    }
}
