package jp.rallelix.da.modules.model.remote

/**
 * Unlike the detail model, profile and result are required here, never null.
 */
data class RemoteHoroscopePalcy2021ProfileResponse(
    val profile: RemoteHoroscopeProfileV2,
    val result: RemoteHoroscopePalcy2021Result,
    val fortuneteller: RemoteFortuneteller,
)
