/*
 * A Groupie list item that fills the home footer layout with a read-trial header. It shows the
 * contents' title, the comic's title and summary, a button and a background colour. Each bind
 * reports an impression to HomeReadTrialHeaderListener, and a button click reports a tap; both
 * pass the layout and its layout pattern.
 */
package jp.rallelix.da.modules.feature.home.readtrial

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import app.extensions.stringHashCode
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import feature.home.binding.HomeFooterBinding
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * The id hashes the contents' title and the comic id. Headers for different title and comic pairs
 * get different ids, while a rebuilt header for the same pair keeps its id.
 */
class HomeReadTrialHeader(
    private val layout: HomeLayoutContent.ReadTrialContent,
    private val layoutPattern: String?,
    private val listener: HomeReadTrialHeaderListener
) : Item<GroupieViewHolder>("home_read_trial_header_${layout.contents.title}_${layout.contents.comic.id}".stringHashCode()), DecorationDividerHome {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        HomeFooterBinding.bind(viewHolder.itemView)
            .apply {
                titleText.text = layout.contents.title
                footer.text = layout.contents.comic.title
                subtitle.text = layout.contents.comic.summary
                button.setOnClickListener { onHeaderClick(it) }
                root.setBackgroundColor(
                    layout.backgroundColor?.let {
                        // A null backgroundColor uses the shared resources' background colour. An
                        // unparseable string makes parseColor throw.
                        Color.parseColor(it)
                    } ?: ContextCompat.getColor(root.context, jp.rallelix.da.modules.core.resources.R.color.background),
                )
            }
        // This runs on every bind, so rebinding the item, for example after scrolling back,
        // reports the impression again.
        listener.impReadTrialHeader(layout, layoutPattern)
    }

    private fun onHeaderClick(view: View) {
        listener.tapReadTrialHeaderButton(layout, layoutPattern)
    }

    override fun getLayout(): Int = R.layout.home_footer

    interface HomeReadTrialHeaderListener {
        fun tapReadTrialHeaderButton(layout: HomeLayoutContent.ReadTrialContent, layoutPattern: String?)
        fun impReadTrialHeader(layout: HomeLayoutContent.ReadTrialContent, layoutPattern: String?)
    }
}
