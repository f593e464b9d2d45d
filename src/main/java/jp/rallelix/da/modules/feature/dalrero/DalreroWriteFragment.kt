/*
 * Lets the user write a message for the comic and episode given in the navigation arguments, then
 * posts it through the view model. Typing updates a remaining-character counter and turns the
 * toolbar post action on or off against textLengthRange. That action opens a confirmation dialog
 * whose send button calls postDalrero and shows any HTTP error it reports. When postResult emits,
 * the confirmation dialog closes and a success dialog shows the returned image; dismissing that
 * dialog pops the back stack.
 */
package jp.rallelix.da.modules.feature.dalrero

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.viewBinding
import app.dalrero.tracking.TapDalreroWriteSend
import app.tracking.CompleteSendDalrero
import app.ui.errors.HttpErrorDialogs
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.palcy.PalcyLayoutFragment
import dalrero.binding.DalreroItemBinding
import dalrero.binding.DalreroPostBinding
import jp.rallelix.da.modules.feature.dalrero.databinding.FragmentDalreroWriteBinding
import model.dalrero.DalreroPostResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DalreroWriteFragment : PalcyLayoutFragment(R.layout.fragment_dalrero_write) {
    private val args: DalreroWriteFragmentArgs by navArgs()
    /**
     * The view model is built with the comic and episode IDs from the navigation arguments, so
     * args must be readable the first time viewModel is touched.
     */
    private val viewModel: DalreroViewModel by viewModel { parametersOf(args.comicId, args.episodeId) }
    private val binding: FragmentDalreroWriteBinding by viewBinding(FragmentDalreroWriteBinding::bind)
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.DalreroWrite(args.comicId, args.episodeId)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val postDialogBinding = DalreroPostBinding.inflate(layoutInflater, binding.root, false)
        val alertDialog = AlertDialogBuilder(requireContext(), jp.rallelix.da.modules.core.resources.R.style.AlertDialogTheme)
            .setView(postDialogBinding.root)
            .create()

        val successDialogBinding = DalreroItemBinding.inflate(layoutInflater, binding.root, false)
        val successDialog = AlertDialogBuilder(requireContext(), jp.rallelix.da.modules.core.resources.R.style.AlertDialogTheme)
            .setView(successDialogBinding.root)
            .setOnDismissListener {
                CoilUtils.dispose(successDialogBinding.imageView)
                findNavController().popBackStack()
            }
            .create()

        // Ties both dialogs to the view lifecycle; the success dialog's listener is cleared before
        // its dismiss so that this teardown does not pop the back stack.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                alertDialog.dismiss()
                successDialog.setOnDismissListener(null)
                CoilUtils.dispose(successDialogBinding.imageView)
                successDialog.dismiss()
            }
        })

        binding.toolbar.apply {
            setNavigationIcon(jp.rallelix.da.modules.core.resources.R.drawable.ic_back)
            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
            inflateMenu(R.menu.menu_dalrero_write)
            // Only the post item is handled; returning false reports any other item as not
            // consumed.
            setOnMenuItemClickListener { menuItem ->
                if (menuItem.itemId == R.id.action_post) {
                    alertDialog.show()
                    true
                } else {
                    false
                }
            }
        }

        binding.searchInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Leading and trailing whitespace is not counted, so a message of only spaces
                    // has length 0 and keeps posting disabled, since 0 is below the range's lower
                    // bound of 1.
                    s?.trim()?.length?.let {
                        updateRemainCount(it)
                    }
                }
            }
        )

        postDialogBinding.sendButton.setOnClickListener {
            // The send button is hidden behind a progress bar while the request runs; both are
            // restored when the returned LiveData emits.
            postDialogBinding.sendButton.visibility = View.INVISIBLE
            postDialogBinding.progressBar.visibility = View.VISIBLE
            val isShowNickname = postDialogBinding.anonymousCheckBox.isChecked
            val isPosterSupported = postDialogBinding.agreeCheckBox.isChecked
            val body = binding.searchInput.editableText.toString()
            val comicId = args.comicId
            TapDalreroWriteSend(comicId, isShowNickname, isPosterSupported).track()
            viewModel.postDalrero(
                message = body,
                isSpoiler = isPosterSupported,
                isAllowPublished = isShowNickname,
            ).observe(viewLifecycleOwner) {
                postDialogBinding.sendButton.visibility = View.VISIBLE
                postDialogBinding.progressBar.visibility = View.GONE
                HttpErrorDialogs.showHttpError(it ?: return@observe, requireContext(), binding.root)
            }
        }

        successDialogBinding.actionButton.setOnClickListener {
            successDialog.dismiss()
        }

        // Success arrives on this separate LiveData rather than on the one postDalrero returns, so
        // the confirmation dialog is closed here.
        viewModel.postResult.observe(viewLifecycleOwner) {
            alertDialog.dismiss()
            updateSuccessDialogImage(successDialogBinding, it)
            successDialog.show()
            val comicId = args.comicId
            val episodeId = args.episodeId
            CompleteSendDalrero(comicId, episodeId, it).track()
        }

        // Sets the counter and post action state for the text the input holds when the view is
        // created; this count is untrimmed.
        updateRemainCount(binding.searchInput.editableText.length)
    }

    private fun updateButtonTextColor(enabled: Boolean, menuItem: MenuItem) {
        val colorStateList = if (enabled) {
            ContextCompat.getColor(requireContext(), jp.rallelix.da.modules.core.resources.R.color.button_text_enabled)
        } else {
            ContextCompat.getColor(requireContext(), jp.rallelix.da.modules.core.resources.R.color.button_text_disabled)
        }
        // A null title becomes an empty string, giving a zero-length span.
        val title = menuItem.title ?: ""
        menuItem.title = SpannableStringBuilder(title).apply {
            setSpan(ForegroundColorSpan(colorStateList), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun updatePostButton(length: Int) {
        val range = textLengthRange
        // Both bounds are inclusive: with 1..1000, lengths 1 and 1000 enable posting, while 0 and
        // 1001 disable it.
        val enabled = range.last >= length && range.first <= length
        binding.toolbar.menu.findItem(R.id.action_post).let {
            // The title is recolored only when the enabled state flips, so keystrokes that keep
            // the same state leave the menu item alone.
            if (it.isEnabled != enabled) {
                it.isEnabled = enabled
                updateButtonTextColor(enabled, it)
            }
        }
    }

    private fun updateRemainCount(length: Int) {
        val max = 1000
        // remain goes negative past the limit, e.g. 1005 characters shows -5 in the error color;
        // exactly 1000 shows 0 in the secondary color.
        val remain = max - length
        val color = if (length > max) {
            ContextCompat.getColor(requireContext(), jp.rallelix.da.modules.core.resources.R.color.text_error)
        } else {
            ContextCompat.getColor(
                requireContext(),
                jp.rallelix.da.modules.core.resources.R.color.text_secondary
            )
        }
        binding.titleText.text = remain.toString()
        binding.titleText.setTextColor(color)
        updatePostButton(length)
    }

    private fun updateSuccessDialogImage(successDialogBinding: DalreroItemBinding, dalreroPostResult: DalreroPostResult) {
        // The ratio uses ConstraintLayout's "width:height" form, e.g. 600 by 400 gives "600:400",
        // so the image view takes the returned image's shape before loading.
        val ratio = dalreroPostResult.sendMessageImage.let { "${it.width}:${it.height}" }
        ConstraintSet().apply {
            clone(successDialogBinding.root)
            setDimensionRatio(successDialogBinding.imageView.id, ratio)
            applyTo(successDialogBinding.root)
        }
        val imageView = successDialogBinding.imageView
        // The load is cancelled through CoilUtils.dispose when the dialog is dismissed or the view
        // is destroyed.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context)
                .data(dalreroPostResult.sendMessageImage.url)
                .target(imageView)
                .build()
        )
    }
}
