package jp.rallelix.da.modules.wrapper.ads

/**
 * Carries only the list, with no lastId as in ExpensesHistoriesResponse.
 */
data class GiftHistoriesResponse(
    val giftHistories: List<RemoteGiftHistory>
)
