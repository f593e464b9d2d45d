/*
 * Shows a horizontal strip of recommended comics inside the viewer's list as one Groupie item with
 * its own nested adapter. The nested adapter is filled once, at construction, with a
 * ViewerRecommendComicItem for each comic in model.viewerData(), and bind only attaches that
 * adapter and sets the heading. createViewHolder installs a touch listener whose ACTION_DOWN
 * handling records whether the strip starts at its left or right scroll edge, kept in
 * recommendMotionEvent. Later ACTION_MOVE events use that record to let the parent take the drag
 * only when the finger pulls beyond that edge.
 */
package jp.rallelix.da.modules.feature.viewer.item

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import he.RecommendComicsContainerBinding
import jp.rallelix.da.modules.core.extensions.stableId
import jp.rallelix.da.modules.core.extensions.updateAdapter
import jp.rallelix.da.modules.core.extensions.updateFocusable
import jp.rallelix.da.modules.feature.viewer.ViewerLayouts
import jp.rallelix.da.modules.feature.viewer.ViewerListeners
import jp.rallelix.da.modules.feature.viewer.ViewerModel

data class ViewerRecommendComicsContainerItem(
    private val model: ViewerModel,
    private val listener: ViewerListeners
) : Item<GroupieViewHolder>(stableId("viewer_recommend_comics_container")) {
    override fun getLayout(): Int = ViewerLayouts.recommendComicsContainerItem

    /**
     * The adapter lives as long as this item, so comics added to the model after construction
     * never appear in it.
     */
    private val groupieAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter()

    init {
        groupieAdapter.addAll(model.viewerData().recommendComics.comics.map { comic ->
            ViewerRecommendComicItem(model, comic, listener)
        })
    }

    data class RecommendMotionEvent(
        val positionX: Float,
        val scrollPosition: ScrollPosition
    )

    /**
     * This value is shared between the down and move events of one gesture, and every ACTION_DOWN
     * replaces it.
     */
    private var recommendMotionEvent: RecommendMotionEvent = RecommendMotionEvent(0f, ScrollPosition.NONE)

    // Lets the parent take over drags that pull past the horizontal list's scroll edge.
    private val touchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    recommendMotionEvent = when {
                        // A strip whose content fits without scrolling cannot scroll either way,
                        // so it matches this first branch and is treated as being at the left
                        // edge.
                        !rv.canScrollHorizontally(ScrollPosition.LEFT_EDGE.direction) ->
                            RecommendMotionEvent(event.x, ScrollPosition.LEFT_EDGE)
                        !rv.canScrollHorizontally(ScrollPosition.RIGHT_EDGE.direction) ->
                            RecommendMotionEvent(event.x, ScrollPosition.RIGHT_EDGE)
                        else -> RecommendMotionEvent(0f, ScrollPosition.NONE)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    when (recommendMotionEvent.scrollPosition) {
                        ScrollPosition.LEFT_EDGE -> {
                            // For example, after a down at x=100 on the left edge, a move to x=140
                            // gives pullLeft true and disallow false, so the parent may take the
                            // drag. A move to x=60 gives disallow true, so the strip keeps it.
                            val pullLeft = recommendMotionEvent.positionX < event.x
                            rv.parent.requestDisallowInterceptTouchEvent(!pullLeft)
                        }
                        ScrollPosition.RIGHT_EDGE -> {
                            val pullRight = recommendMotionEvent.positionX > event.x
                            rv.parent.requestDisallowInterceptTouchEvent(!pullRight)
                        }
                        ScrollPosition.NONE -> {
                            // Here the gesture began mid-list, so the edges are checked again on
                            // each move. Once either edge is reached, the parent may intercept in
                            // whichever direction the finger is moving.
                            val canScroll = !rv.canScrollHorizontally(ScrollPosition.LEFT_EDGE.direction)
                                || !rv.canScrollHorizontally(ScrollPosition.RIGHT_EDGE.direction)
                            rv.parent.requestDisallowInterceptTouchEvent(!canScroll)
                        }
                    }
                }
            }
            // Returning false leaves the strip scrolling normally, because the listener only
            // changes whether the parent is allowed to intercept.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val binding = RecommendComicsContainerBinding.bind(viewHolder.itemView)
        binding.recyclerView.updateAdapter(groupieAdapter)
        binding.title.text = model.viewerData().recommendComics.title
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        val binding = RecommendComicsContainerBinding.bind(itemView)
        binding.recyclerView.updateFocusable(false)
        // The listener is added here, once per view holder, rather than in bind, so rebinding
        // never stacks duplicate listeners.
        binding.recyclerView.addOnItemTouchListener(touchListener)
        return super.createViewHolder(binding.root)
    }

    /**
     * The direction signs follow canScrollHorizontally, where -1 checks the left side and 1 the
     * right. Only LEFT_EDGE and RIGHT_EDGE are ever passed to it.
     */
    enum class ScrollPosition(val direction: Int) {
        NONE(0), LEFT_EDGE(-1), RIGHT_EDGE(1)
    }
}
