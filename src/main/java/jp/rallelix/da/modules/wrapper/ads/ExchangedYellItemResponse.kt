package jp.rallelix.da.modules.wrapper.ads

/**
 * Pairs the Long remainYell count with the exchanged item; both are non-null.
 */
data class ExchangedYellItemResponse(
    val remainYell: Long,
    val exchangedYellItem: RemoteYellItem
)
