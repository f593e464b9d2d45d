/*
 * Each call asks the ad state to load a banner, with no check of its current loading state.
 */
package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.wrapper.ads.MaxAdState

internal class BannerRetry(
    private val adState: MaxAdState
) : () -> Unit {
    override fun invoke() {
        this.adState.loadBannerAd()
    }
}
