/*
 * Renders one post with its nickname, posting date, optional episode title and message. The
 * message stays behind a spoiler button until it is opened. Tapping the spoiler button tells the
 * listener and cross-fades from the button to the message. Tapping the icon opens a popup menu
 * whose report and block entries go to the listener. The item id is hashed from the post id, so
 * each post keeps a stable id.
 */
package jp.rallelix.da.modules.feature.dalrero.item

import android.view.View
import android.widget.PopupMenu
import app.extensions.formatDate
import app.extensions.stringHashCode
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import dalrero.binding.DalreroDetailBinding
import jp.rallelix.da.modules.core.interfaces.AnimationCallbacks
import jp.rallelix.da.modules.feature.dalrero.R
import model.dalrero.Dalrero
import java.util.Date

data class DalreroItem(
    private val dalrero: Dalrero,
    private val listener: DalreroItemListener
) : Item<GroupieViewHolder>("dalrero_${dalrero.id}".stringHashCode()) {

    interface DalreroItemListener {
        fun reportDalrero(dalrero: Dalrero)
        fun blockDalrero(dalrero: Dalrero, group: Group)
        fun openSpoilerDalrero(dalrero: Dalrero, item: DalreroItem)
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = DalreroDetailBinding.bind(viewHolder.itemView)

        // Reset animation states
        binding.messageTextView.alpha = 1f
        // showMessage makes the message and the spoiler button mutually exclusive. Both alphas are
        // reset because a spoiler animation on a recycled view may have left them at 0.
        binding.messageTextView.visibility = if (dalrero.showMessage) View.VISIBLE else View.GONE
        binding.spoilerButton.alpha = 1f
        binding.spoilerButton.visibility = if (dalrero.showMessage) View.GONE else View.VISIBLE

        // The title row is hidden when episodeNumberingTitle is null.
        binding.numberingTitleGroup.visibility = if (dalrero.episodeNumberingTitle != null) View.VISIBLE else View.GONE
        binding.bodyText.text = dalrero.episodeNumberingTitle
        // postedTimestamp is read as milliseconds since the epoch, which is what Date expects.
        binding.footerText.text = Date(dalrero.postedTimestamp).formatDate()
        binding.subtitleText.text = dalrero.nickname
        binding.messageTextView.text = dalrero.message

        binding.iconView.setOnClickListener {
            showMenu(binding)
        }

        binding.spoilerButton.setOnClickListener {
            // Only the listener is told that the post was opened. This method does not change
            // dalrero.showMessage, so a later bind shows whatever state the data holds.
            listener.openSpoilerDalrero(dalrero, this)
            // Fades the button out over 500 ms. When that ends, it hides the button, sets the
            // message to alpha 0 and fades it in over another 500 ms, then pins its alpha at 1.
            binding.spoilerButton.animate().setDuration(500).alpha(0f).setListener(
                AnimationCallbacks(
                    onAnimationEnd = {
                        binding.spoilerButton.visibility = View.GONE
                        binding.messageTextView.alpha = 0f
                        binding.messageTextView.visibility = View.VISIBLE
                        binding.messageTextView.animate().setDuration(500).alpha(1f).setListener(
                            AnimationCallbacks(
                                onAnimationEnd = {
                                    binding.messageTextView.alpha = 1f
                                }
                            )
                        )
                    }
                )
            )
        }
    }

    private fun showMenu(binding: DalreroDetailBinding) {
        val menu = PopupMenu(binding.root.context, binding.iconView)
        menu.inflate(R.menu.dalrero_item)
        // Returns true only for the report and block entries, so any other item is left unhandled.
        menu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_report -> {
                    listener.reportDalrero(dalrero)
                    true
                }
                R.id.menu_block -> {
                    // Passes this item as the Group, so the listener receives the row itself along
                    // with the post.
                    listener.blockDalrero(dalrero, this)
                    true
                }
                else -> false
            }
        }
        menu.show()
    }

    override fun getLayout(): Int {
        return R.layout.dalrero_detail
    }
}
