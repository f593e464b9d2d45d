package jp.rallelix.da.modules.model.remote

/**
 * bannerImageUrl is non-null; comics may be empty but never null.
 */
data class RemoteReadComicsV2(
    val bannerImageUrl: String,
    val comics: List<RemoteComic>
)
