package jp.rallelix.da.modules.wrapper.ads

/**
 * @param updatedMessage 更新時間のメッセージ
 */
data class RemoteSimulMagazineV2(
        val comics: List<RemoteSerializationComicV2>,
        val magazine: RemoteComicMagazine,
        val updatedMessage: String,
        val sortOrder: Float
)
