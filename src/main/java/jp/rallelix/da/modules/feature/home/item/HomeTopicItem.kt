/*
 * Binds one home "topic" row in a Groupie list: an image, an optional title and summary, and a
 * background color. It reports an impression to the listener on each bind and a tap when the row
 * is clicked, passing the layout content and layout pattern both times. While the image loads, a
 * spinning progress drawable built from the view's context is shown. unbind cancels the image
 * request so recycled views are released.
 */
package jp.rallelix.da.modules.feature.home.item

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import coil.dispose
import coil.load
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import databinding.HomeTopicBinding
import app.extensions.lazyInstanceHolder
import app.extensions.stringHashCode
import jp.rallelix.da.modules.core.extensions.setVisible
import jp.rallelix.da.modules.core.resources.R as ResourcesR
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent

/**
 * ホーム：トピック
 *
 * @property homeTopicLayout ：表示データ
 * @property layoutPattern ：レイアウトパターン
 * @property listener ：callback
 */
class HomeTopicItem(
        private val homeTopicLayout: HomeLayoutContent.TopicContent,
        private val layoutPattern: String?,
        private val listener: HomeTopicListener,
) : Item<GroupieViewHolder>("home_topic_${homeTopicLayout.layoutId}".stringHashCode()), DecorationDividerHome {

    override fun getLayout(): Int = R.layout.home_topic

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = HomeTopicBinding.bind(viewHolder.itemView)

        // 表示データ
        val item = homeTopicLayout.contents
        // Coil shows the progress drawable while loading and the error_image drawable if the URL
        // fails or is null.
        binding.image.load(item.imageUrl) {
            placeholder(progressDrawable.get(binding.root.context))
            error(ResourcesR.drawable.error_image)
        }
        binding.title.text = item.title
        // The title and summary are hidden when their values are null, so empty text never takes
        // up space.
        binding.title.setVisible(item.title != null)
        binding.summary.text = item.description
        binding.summary.setVisible(item.description != null)

        // タップ
        binding.root.setOnClickListener {
            listener.tapTopic(homeTopicLayout, layoutPattern)
        }

        // 色の設定
        binding.root.setBackgroundColor(
                homeTopicLayout.backgroundColor
                        ?.let { Color.parseColor(it) }
                        ?: ContextCompat.getColor(binding.root.context, ResourcesR.color.background)
        )

        // インプレッション
        listener.impTopic(homeTopicLayout, layoutPattern)
    }

    override fun unbind(holder: GroupieViewHolder) {
        // Disposing the Coil request keeps a pending load from landing in this view after it has
        // been reused for another item.
        HomeTopicBinding.bind(holder.itemView).image.dispose()
        super.unbind(holder)
    }

    interface HomeTopicListener {
        fun impTopic(homeTopicLayout: HomeLayoutContent.TopicContent, layoutPattern: String?)
        fun tapTopic(homeTopicLayout: HomeLayoutContent.TopicContent, layoutPattern: String?)
    }

    /**
     * Resolves the primary color from the given context through lazyInstanceHolder;
     * progressDrawable uses it to tint its spinner.
     */
    private val primaryColor by lazyInstanceHolder { context: Context ->
        ContextCompat.getColor(context, ResourcesR.color.primary)
    }

    private val progressDrawable by lazyInstanceHolder { context: Context ->
        CircularProgressDrawable(context).apply {
            // CircularProgressDrawable takes these sizes in pixels, so the ring is 12px thick with
            // a 36px radius whatever the screen density.
            strokeWidth = 12f
            centerRadius = 36f
            setColorSchemeColors(primaryColor.get(context))
            // Starting the animation here lets the placeholder spin as soon as Coil displays it.
            start()
        }
    }
}
