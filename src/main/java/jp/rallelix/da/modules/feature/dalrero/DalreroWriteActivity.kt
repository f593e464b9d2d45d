/*
 * Lets the user write a letter for a comic, and optionally an episode, then post it. The length of
 * the trimmed text drives a remaining-character counter and whether the toolbar's post item is
 * enabled. Tapping that item opens a confirmation dialog whose button reads two checkboxes and the
 * text, tracks an event and calls the view model. Errors come back through the observed call
 * result. A success arrives on postResult, which swaps the confirmation dialog for a success
 * dialog showing an image, and dismissing that dialog finishes the activity.
 */
package jp.rallelix.da.modules.feature.dalrero

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import jp.rallelix.da.modules.action.core.error.showErrorMessage
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.resources.R as CoreResources

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import actions.FanletterWriteAction
import app.tracking.CompleteSendDalrero as FanletterPostedTracker
import databinding.ActivityFanletterWriteBinding
import databinding.DialogFanletterWriteBinding
import databinding.DialogFanletterWriteSuccessBinding
import events.FanletterPostEvent
import model.dalrero.DalreroPostResult as FanletterPostResult

class DalreroWriteActivity : AppCompatActivity(), PalcyScreenTypeProvider {
    companion object {
        private const val KEY_COMIC_ID = "key_comic_id"
        private const val KEY_EPISODE_ID = "key_episode_id"

        /**
         * Posting is allowed only for trimmed lengths from 1 to 1000, so empty or whitespace-only
         * text keeps the post item disabled.
         */
        private val COUNT_RANGE = 1..1000
        private const val COUNT_MAX = 1000

        /**
         * The comic id extra must be non-null, because comicId uses requireNotNull when it is
         * first read; a missing id throws on first use, not at launch.
         */
        fun launch(action: FanletterWriteAction) {
            val intent = Intent(action.activity, DalreroWriteActivity::class.java)
            intent.putExtra(KEY_COMIC_ID, action.comicId)
            intent.putExtra(KEY_EPISODE_ID, action.episodeId)
            action.activity.startActivity(intent)
        }
    }

    /**
     * Lazy, so the extra is first read when the view model or the screen type first needs it.
     */
    private val comicId: String by lazy { requireNotNull(intent.getStringExtra(KEY_COMIC_ID)) }
    private val episodeId: String? by lazy { intent.getStringExtra(KEY_EPISODE_ID) }
    private val viewModel: DalreroViewModel by viewModel { parametersOf(comicId, episodeId) }

    private val binding: ActivityFanletterWriteBinding by lazy { ActivityFanletterWriteBinding.inflate(layoutInflater) }
    /**
     * Both dialog bindings are inflated once and reused, so each re-show of a dialog keeps the
     * same views and checkbox states.
     */
    private val dialogBinding: DialogFanletterWriteBinding by lazy { DialogFanletterWriteBinding.inflate(layoutInflater) }
    private val successDialogBinding: DialogFanletterWriteSuccessBinding by lazy { DialogFanletterWriteSuccessBinding.inflate(layoutInflater) }
    private val dialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(this, CoreResources.style.AppDialog)
            .setView(dialogBinding.root)
            .create()
    }
    /**
     * Every dismissal, whether from the OK button or a tap outside, clears the image and closes
     * the screen.
     */
    private val successDialog: AlertDialog by lazy {
        MaterialAlertDialogBuilder(this, CoreResources.style.AppDialog)
            .setView(successDialogBinding.root)
            .setOnDismissListener {
                // ダイアログをdismissするときにimageViewをクリア
                CoilUtils.dispose(successDialogBinding.imageView)
                // ダイアログOKまたは背景タップされたら遷移元へ戻る
                finish()
            }
            .create()
    }

    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.DalreroWrite(comicId, episodeId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.also {
            it.setNavigationIcon(CoreResources.drawable.ic_arrow_back)
            it.setNavigationOnClickListener {
                finish()
            }

            it.inflateMenu(R.menu.menu_dalrero_write)
            it.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_post -> {
                        dialog.show()
                        true
                    }
                    else -> false
                }
            }
        }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The trimmed length is counted, so "  hi  " counts as 2 and the counter shows
                // 998.
                editable?.let { updateRemainCount(it.trim().length) }
            }
        })

        // Hiding the button while the request runs means it cannot be tapped again until the
        // observer restores it.
        dialogBinding.postButton.setOnClickListener {
            // 送信ボタンを非表示にし、インジケータを表示する。
            dialogBinding.postButton.visibility = View.INVISIBLE
            dialogBinding.progressIndicator.visibility = View.VISIBLE

            val artistOnly = dialogBinding.artistOnlyCheckBox.isChecked
            val isNovel = dialogBinding.novelCheckBox.isChecked
            // The untrimmed text is what gets sent, even though the limit is checked on the
            // trimmed length.
            val text = binding.editText.editableText.toString()

            FanletterPostEvent(comicId, artistOnly, isNovel).track()

            // An artist-only letter is not published to other readers; the novel box marks a spoiler.
            viewModel.postDalrero(text, isSpoiler = isNovel, isAllowPublished = !artistOnly).observe(this) { error ->
                // 送信ボタンを表示し、インジケータを非表示にする。
                dialogBinding.postButton.visibility = View.VISIBLE
                dialogBinding.progressIndicator.visibility = View.GONE
                // エラーメッセージ表示
                error?.showErrorMessage(this, binding.root)
            }
        }

        successDialogBinding.okButton.setOnClickListener {
            successDialog.dismiss()
        }

        // Each emitted result closes the confirmation dialog before the success dialog opens, so
        // only one dialog is on screen.
        viewModel.postResult.observe(this) { result ->
            dialog.dismiss()
            // dialogにデータ受け渡し
            successDialogBinding.updateSuccessDialogImage(result)
            successDialog.show()

            FanletterPostedTracker(comicId, episodeId, result).track()
        }

        // Sets the initial counter and post state before any typing; with empty text the counter
        // shows 1000 and posting is disabled.
        updateRemainCount(binding.editText.editableText.length)
    }

    /**
     * Recolors the menu title by wrapping the whole title in one color span; a null title becomes
     * an empty span.
     */
    private fun updateButtonTextColor(enable: Boolean, menuItem: MenuItem) {
        val color = when (enable) {
            true -> ContextCompat.getColor(this, CoreResources.color.primary)
            false -> ContextCompat.getColor(this, CoreResources.color.text_disabled)
        }
        val string = menuItem.title ?: ""
        val builder = SpannableStringBuilder(string)
        val span = ForegroundColorSpan(color)
        builder.setSpan(span, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        menuItem.title = builder
    }

    private fun updatePostButton(count: Int) {
        val postButton = binding.toolbar.menu.findItem(R.id.action_post)
        // The item is only touched when its enabled state must flip, so going from 5 to 6
        // characters does not rebuild the span.
        if (postButton.isEnabled != count in COUNT_RANGE) {
            postButton.isEnabled = count in COUNT_RANGE
            updateButtonTextColor(count in COUNT_RANGE, postButton)
        }
    }

    private fun updateRemainCount(count: Int) {
        // The remaining count can go negative: 1005 characters show -5 in the error color, and
        // posting is disabled because 1005 is outside the range.
        val remainCount = COUNT_MAX - count
        if (count > COUNT_MAX) {
            binding.countText.setTextColor(ContextCompat.getColor(this, CoreResources.color.text_error))
        } else {
            binding.countText.setTextColor(ContextCompat.getColor(this, CoreResources.color.text_secondary))
        }
        binding.countText.text = remainCount.toString()
        updatePostButton(count)
    }

    private fun DialogFanletterWriteSuccessBinding.updateSuccessDialogImage(result: FanletterPostResult) {
        // ImageViewを画像に合わせて変更
        val ratio = result.sendMessageImage.formatSize()
        val constraintSet = ConstraintSet()
        // Cloning the root's current constraints and applying them back changes only the image
        // view's ratio and keeps the other constraints.
        constraintSet.clone(root)
        constraintSet.setDimensionRatio(imageView.id, ratio)
        constraintSet.applyTo(root)

        // coilを使って画像を読み込む
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(result.sendMessageImage.url)
                .target(imageView)
                .build()
        )
    }
}
