/*
 * Like the detail model without its comic, except that profile and result can never be null here.
 */
package jp.rallelix.da.modules.model.remote

import jp.rallelix.da.modules.wrapper.ads.RemoteFortuneteller

data class RemoteHoroscopePalcy2021ProfileResponse(
    val profile: RemoteHoroscopeProfileV2,
    val result: RemoteHoroscopePalcy2021Result,
    val fortuneteller: RemoteFortuneteller,
)
