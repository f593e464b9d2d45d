/*
 * Declares app preferences as read-only properties paired with update functions, plus a bulk
 * removal. Timestamps are Long values, and the favorite-tab timestamp is exposed as a Flow, so
 * collectors can observe later updates instead of reading a single value.
 */
package app.preferences2

import kotlinx.coroutines.flow.Flow

interface PreferencesStore {
    val showWalkThrough: Boolean
    /**
     * No update function in this interface writes showTermsOfService.
     */
    val showTermsOfService: Boolean
    val coinCheckedTimestamp: Long
    val timestampFavoriteComicUpdate: Long
    val favoriteSortOrder: String
    val storeReviewRequestedTimestamp: Long
    val comicTicketTutorialDialogOpenedTimestamp: Long
    val favoriteTabOpenedTimestampFlow: Flow<Long>
    val comicTicketDescriptionDialogOpenedTimestamp: Long
    val viewerScrollOrientationIsVertical: Boolean

    fun updateShowWalkThrough(showWalkThrough: Boolean)

    fun updateCoinCheckedTimestamp(timestamp: Long)

    fun updateFavoriteComicUpdateTimestamp(timestamp: Long)

    fun updateFavoriteSortOrder(favoriteSortOrder: String)

    fun updateStoreReviewRequestedTimestamp(timestamp: Long)

    fun updateTicketTutorialDialogOpenedTimestamp(timestamp: Long)

    fun updateFavoriteTabOpenedTimestamp(timestamp: Long)

    fun updateComicTicketDescriptionDialogOpenedTimestamp(timestamp: Long)

    fun updateViewerScrollOrientationIsVertical(isVertical: Boolean)

    fun removeAllPreferences()
}
