/*
 * Shows one full-page MREC ad from AppLovin MAX inside the viewer list, with a loading spinner, an
 * error message with a retry button, and tap zones for moving to the previous or next page. The
 * Item's bind stores itself in the holder's boundItem before the holder wires the listeners, shows
 * loading and requests the ad. Unbind hides the ad view and stops its auto refresh. The layout and
 * the ad unit both follow the AdPosition, but the holder's ad view is built once, from the type of
 * the item that created the holder.
 */
package jp.rallelix.da.modules.feature.viewer.item

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import ads.loadMaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.google.android.material.button.MaterialButton
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import jp.rallelix.da.modules.core.extensions.toStableId
import jp.rallelix.da.modules.feature.viewer.R
import jp.rallelix.da.modules.feature.viewer.ViewerListeners
import jp.rallelix.da.modules.feature.viewer.ViewerModel

/**
 * The stable id depends only on sequence: sequence 4 always yields the key "viewer_id_4", whatever
 * the type or model.
 */
data class ViewerAdItem(
    private val type: AdPosition,
    private val sequence: Int,
    private val model: ViewerModel,
    private val listeners: ViewerListeners,
) : Item<ViewerAdItem.ViewerAdViewHolder>(("viewer_id_" + sequence).toStableId()) {

    enum class AdPosition{
        FIRST,
        SECOND,
        THIRD;

        companion object{
            /**
             * Cycles through the positions by remainder: sequence 4 gives 4 % 3 = 1, so SECOND.
             */
            fun fromIndex(sequence: Int): AdPosition{
                return values()[sequence % values().size]
            }
        }
    }

    inner class ViewerAdViewHolder(view: View) : GroupieViewHolder(view){
        private val errorText: TextView = view.findViewById(R.id.error_text)
        private val errorButton: MaterialButton = view.findViewById(R.id.error_button)
        private val errorGroup: Group = view.findViewById(R.id.error_group)
        private val loading: ProgressBar = view.findViewById(R.id.loading)
        private val tapViewPrevious: View = view.findViewById(R.id.tap_view_previous)
        private val tapViewNext: View = view.findViewById(R.id.tap_view_next)
        // The item currently bound to this holder, which may differ from the one that created it.
        var boundItem: ViewerAdItem = this@ViewerAdItem
        /**
         * Reads the type of the creating item, not boundItem, so the ad unit stays fixed for this
         * holder's whole life.
         */
        private val adUnitIdRes = when(type) {
            AdPosition.FIRST -> R.string.ad_id
            AdPosition.SECOND -> R.string.ad_id2
            AdPosition.THIRD -> R.string.ad_id3
        }
        // Replaces the placeholder view from the layout with a MaxAdView created for this ad unit.
        val adView = run {
            val adUnitId = view.context.getString(adUnitIdRes)
            val adViewId = R.id.ad_view
            view.findViewById<MaxAdView>(adViewId).run {
                val parentView = this.parent as ViewGroup
                val newAdView = MaxAdView(adUnitId, MaxAdFormat.MREC, view.context).apply {
                    id = adViewId
                }
                // The new view reuses the placeholder's layout params and id, so later lookups of
                // R.id.ad_view find the MaxAdView.
                parentView.removeView(this)
                parentView.addView(newAdView, this.layoutParams)
                newAdView
            }
        }

        fun dismissErrorAndLoading(){
            loading.visibility = View.GONE
            errorGroup.visibility = View.GONE
        }

        /**
         * Captures boundItem and its episode at the start, so callbacks that arrive after a rebind
         * still report to the item the load began for. The ad stays hidden until onComplete fires.
         * On error, retry calls loadAd again and reads the boundItem of that moment.
         */
        fun loadAd(){
            val item = boundItem
            val episode = item.model.episodeData().episode
            adView.visibility = View.GONE
            item.model.adProvider().loadMaxAd(
                adView,
                onComplete = { adView.visibility = View.VISIBLE; dismissErrorAndLoading() },
                onError = {
                    stopAdLoad()
                    showError(it.errorMessage()) { loadAd() }
                },
                onShow = { item.listeners.onAdShown(episode, item.sequence) },
                onClose = { item.listeners.onAdClosed(episode, item.sequence) },
            )
        }

        private fun showError(message: String, onReload: () -> Unit) {
            loading.visibility = View.GONE
            errorGroup.visibility = View.VISIBLE
            errorText.text = message
            errorButton.setOnClickListener {
                showLoading()
                onReload()
            }
        }

        private fun showLoading() {
            errorGroup.visibility = View.GONE
            loading.visibility = View.VISIBLE
        }

        private fun stopAdLoad(){
            adView.visibility = View.GONE
            adView.stopAutoRefresh()
        }

        /**
         * Sets the click listeners again on every bind, so they point at the current item and
         * position, and then starts a new ad load.
         */
        fun bind(position: Int){
            val item = boundItem
            val episode = item.model.episodeData().episode
            itemView.setOnClickListener { item.listeners.onTapItem() }
            tapViewNext.setOnClickListener { item.listeners.onTapNext(episode, position) }
            tapViewPrevious.setOnClickListener { item.listeners.onTapPrevious(episode, position) }
            showLoading()
            loadAd()
        }

        fun unBind(){
            stopAdLoad()
        }
    }

    /**
     * boundItem must be set first, because the holder's bind and loadAd read it.
     */
    override fun bind(viewHolder: ViewerAdViewHolder, position: Int) {
        viewHolder.boundItem = this
        viewHolder.bind(position)
    }

    override fun createViewHolder(itemView: View): ViewerAdViewHolder {
        return ViewerAdViewHolder(itemView)
    }

    override fun unbind(viewHolder: ViewerAdViewHolder) {
        // Stops the ad's refresh before Groupie releases the holder.
        viewHolder.unBind()
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = when(type) {
        AdPosition.FIRST -> R.layout.viewer_item_ad_first
        AdPosition.SECOND -> R.layout.viewer_item_ad_second
        AdPosition.THIRD -> R.layout.viewer_item_ad_third
    }
}
