/*
 * newInstance puts the tag id and FilterStatus into the arguments, and onCreateDialog reads them
 * back to build the checkbox list. The checked array follows each toggle while the dialog is open.
 * Only Apply dispatches, and Cancel closes without changing anything.
 */
package jp.rallelix.da.modules.feature.search.tagsearch

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.search.action.UpdateFilterStatusAction
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.search.R
import jp.rallelix.da.modules.feature.search.tagsearch.model.FilterStatus

/**
 * The tags that narrow a tag's comics: every tag of the offered filters, the selected ones checked.
 * Applying dispatches the checked tags as the tag's new filter status.
 */
class TagFilterDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_TAG_ID = "tag_id"
        private const val KEY_STATUS = "status"

        fun newInstance(tagId: String, status: FilterStatus) = TagFilterDialogFragment().apply {
            // FilterStatus is stored as a Parcelable, read back below with getParcelable.
            arguments = bundleOf(KEY_TAG_ID to tagId, KEY_STATUS to status)
        }
    }

    /**
     * The one-argument getParcelable is deprecated on newer Android versions.
     */
    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireNotNull throws if the fragment was made without newInstance's arguments.
        val tagId = requireNotNull(requireArguments().getString(KEY_TAG_ID))
        val status = requireNotNull(requireArguments().getParcelable<FilterStatus>(KEY_STATUS))
        // A filter with null tags counts as having none. distinct keeps a shared tag once: filters
        // [A, B] and [B, C] give A, B, C.
        val tags = status.filters.flatMap { it.tags.orEmpty() }.distinct()
        // A tag is checked if it equals one of the selected filters. A selected one missing from
        // tags is not offered, so Apply drops it.
        val checked = BooleanArray(tags.size) { tags[it] in status.selectedFilters }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.tag_filter_title)
            .setMultiChoiceItems(tags.map { it.name }.toTypedArray(), checked) { _, which, isChecked ->
                checked[which] = isChecked
            }
            .setPositiveButton(R.string.tag_filter_apply) { _, _ ->
                val selected = tags.filterIndexed { index, _ -> checked[index] }
                // copy keeps filters and replaces only selectedFilters with the checked tags.
                UpdateFilterStatusAction(tagId, status.copy(selectedFilters = selected)).dispatch()
            }
            .setNegativeButton(R.string.tag_filter_cancel, null)
            .create()
    }
}
