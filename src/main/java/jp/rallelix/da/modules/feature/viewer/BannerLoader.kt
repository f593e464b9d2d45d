package jp.rallelix.da.modules.feature.viewer

import jp.rallelix.da.modules.wrapper.ads.MaxAdState

// Reloads the banner only if the previous load failed.
internal class BannerLoader(
    private val adState: MaxAdState
) {
    suspend operator fun invoke() {
        val loadingState = this.adState.loadingState
        // Any other loading state is left alone, so repeated calls don't restart a load.
        if (loadingState is MaxAdState.LoadingState.Failed) {
            this.adState.loadBannerAd()
        }
    }
}
