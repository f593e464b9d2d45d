/*
 * A Groupie list item that loads three fixed drawables into the home_abj layout through Coil and
 * cancels those loads on unbind. Its id is the string hash of "home_abj_" plus layoutId, so items
 * with the same layoutId share an id. As a data class, such items also compare equal.
 */
package jp.rallelix.da.modules.feature.home.item

import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils

import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

import feature.home.binding.ImageGroupBinding

import app.extensions.stringHashCode

import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R

/**
 * 本クラスは独自のレイアウトIDを保持している。
 * レイアウトIDの衝突に注意すること
 */
internal data class HomeABJItem(private val layoutId: String) : Item<GroupieViewHolder>(("home_abj_$layoutId".stringHashCode())), DecorationDividerHome {
    override fun getLayout(): Int {
        return R.layout.home_abj
    }

    /**
     * Each call binds the view again and queues one Coil request per image view, taking the loader
     * and the request context from that view.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        ImageGroupBinding.bind(viewHolder.itemView).apply {
            Coil.imageLoader(appLogosImageView.context)
                .enqueue(ImageRequest.Builder(appLogosImageView.context).data(R.drawable.app_logos).target(appLogosImageView).build())
            Coil.imageLoader(abj.context)
                .enqueue(ImageRequest.Builder(abj.context).data(R.drawable.abj).target(abj).build())
            Coil.imageLoader(kodanshaImageView.context)
                .enqueue(ImageRequest.Builder(kodanshaImageView.context).data(R.drawable.kodansha).target(kodanshaImageView).build())
        }
    }

    /**
     * Disposes each view's request before the holder is handed back for reuse, so a late load
     * cannot land on a recycled view.
     */
    override fun unbind(holder: GroupieViewHolder) {
        ImageGroupBinding.bind(holder.itemView).apply {
            CoilUtils.dispose(appLogosImageView)
            CoilUtils.dispose(abj)
            CoilUtils.dispose(kodanshaImageView)
        }
        super.unbind(holder)
    }
}
