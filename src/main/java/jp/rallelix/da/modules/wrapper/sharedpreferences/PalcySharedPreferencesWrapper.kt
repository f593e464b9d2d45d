/*
 * Implements PreferencesStore on the app's default SharedPreferences, and looks up each key from a
 * string resource on every call. Each getter falls back to a fixed default when its key is absent:
 * 0 for timestamps, "" for the sort order, true for the terms and walk-through flags, and false
 * for vertical scrolling. Updates write one key each and persist asynchronously, while
 * removeAllPreferences clears four keys synchronously. The favorite-tab timestamp can be read only
 * as a Flow, which emits the stored value and then later changes.
 */
package jp.rallelix.da.modules.wrapper.sharedpreferences

import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import jp.rallelix.da.modules.core.resources.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import app.preferences2.PreferencesStore

class PalcySharedPreferencesWrapper(private val app: Application) : PreferencesStore {
    /**
     * This is the app-wide default preferences file, so these values are shared with any other
     * code that reads that store.
     */
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
    override val coinCheckedTimestamp: Long get() =
        sharedPreferences.getLong(
            app.getString(R.string.preference_key_coin_checked_timestamp),
            0
        )

    override val comicTicketDescriptionDialogOpenedTimestamp: Long get() =
        sharedPreferences.getLong(
            app.getString(R.string.preference_key_comic_ticket_description_dialog_opened_timestamp),
            0
        )

    override val comicTicketTutorialDialogOpenedTimestamp: Long get() =
        sharedPreferences.getLong(
            app.getString(R.string.preference_key_comic_ticket_tutorial_dialog_opened_timestamp),
            0
        )

    /**
     * The elvis keeps the property non-null even though getString is typed as nullable.
     */
    override val favoriteSortOrder: String get() =
        sharedPreferences.getString(app.getString(R.string.preference_key_favorite_sort_order), "")
            ?: ""

    /**
     * Each access builds a new cold flow, so every collector registers its own listener.
     */
    override val favoriteTabOpenedTimestampFlow: Flow<Long> get() =
        callbackFlow {
            val key: String = app.getString(R.string.preference_key_favorite_tab_opened_timestamp)
            val listener =
                SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key_ ->
                    if (key_ == key) {
                        trySend(
                            sharedPreferences.getLong(
                                key_,
                                0
                            )
                        )
                    }
                }
            // The current value is sent before registering, so a collector always gets an initial
            // value (0 if the key is absent) even if the key never changes.
            send(
                sharedPreferences.getLong(
                    key,
                    0L
                )
            )
            sharedPreferences.registerOnSharedPreferenceChangeListener(
                listener
            )
            // Suspends until the collector cancels, then unregisters so the listener does not
            // outlive the flow; this lambda also keeps the listener referenced, which matters
            // because SharedPreferences holds listeners only weakly.
            awaitClose {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(
                    listener
                )
            }
        }

    override val showTermsOfService: Boolean get() =
        sharedPreferences.getBoolean(
            app.getString(R.string.preference_key_show_terms_of_service), true
        )

    override val showWalkThrough: Boolean get() =
        sharedPreferences.getBoolean(
            app.getString(R.string.preference_key_show_walk_through),
            true
        )

    override val storeReviewRequestedTimestamp: Long get() =
        sharedPreferences.getLong(
            app.getString(R.string.preference_key_store_review_requested_timestamp),
            0
        )

    override val timestampFavoriteComicUpdate: Long get() =
        sharedPreferences.getLong(
            app.getString(R.string.preference_key_favorite_comic_update_timestamp),
            0
        )

    override val viewerScrollOrientationIsVertical: Boolean get() =
        sharedPreferences.getBoolean(
            app.getString(R.string.preference_key_viewer_scroll_orientation_is_vertical),
            false
        )

    /**
     * Only these four keys are cleared; the terms, walk-through, review, ticket-dialog and
     * scroll-orientation values stay. commit() writes synchronously, unlike the apply() used by
     * the update methods. An active favorite-tab flow then receives 0 through its listener.
     */
    override fun removeAllPreferences() {
        sharedPreferences.edit().run {
            remove(app.getString(R.string.preference_key_favorite_comic_update_timestamp))
            remove(app.getString(R.string.preference_key_favorite_tab_opened_timestamp))
            remove(app.getString(R.string.preference_key_coin_checked_timestamp))
            remove(app.getString(R.string.preference_key_favorite_sort_order))
            commit()
        }
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getter called right after already sees the new value.
     */
    override fun updateCoinCheckedTimestamp(timestamp: Long) {
        sharedPreferences.edit()
            .putLong(app.getString(R.string.preference_key_coin_checked_timestamp), timestamp)
            .apply()
    }

    override fun updateComicTicketDescriptionDialogOpenedTimestamp(timestamp: Long) {
        sharedPreferences.edit().putLong(
            app.getString(R.string.preference_key_comic_ticket_description_dialog_opened_timestamp),
            timestamp
        ).apply()
    }

    override fun updateFavoriteComicUpdateTimestamp(timestamp: Long) {
        sharedPreferences.edit().putLong(
            app.getString(R.string.preference_key_favorite_comic_update_timestamp), timestamp
        ).apply()
    }

    override fun updateFavoriteSortOrder(favoriteSortOrder: String) {
        sharedPreferences.edit().putString(
            app.getString(R.string.preference_key_favorite_sort_order),
            favoriteSortOrder
        ).apply()
    }

    /**
     * When the value differs from the stored one, the change listener fires and
     * favoriteTabOpenedTimestampFlow collectors receive the new timestamp.
     */
    override fun updateFavoriteTabOpenedTimestamp(timestamp: Long) {
        sharedPreferences.edit().putLong(
            app.getString(R.string.preference_key_favorite_tab_opened_timestamp), timestamp
        ).apply()
    }

    override fun updateShowWalkThrough(showWalkThrough: Boolean) {
        val key = app.getString(R.string.preference_key_show_walk_through)
        sharedPreferences.edit()
            .putBoolean(key, showWalkThrough).apply()
    }

    override fun updateStoreReviewRequestedTimestamp(timestamp: Long) {
        sharedPreferences.edit()
            .putLong(app.getString(R.string.preference_key_store_review_requested_timestamp), timestamp)
            .apply()
    }

    override fun updateTicketTutorialDialogOpenedTimestamp(timestamp: Long) {
        sharedPreferences.edit().putLong(
            app.getString(R.string.preference_key_comic_ticket_tutorial_dialog_opened_timestamp), timestamp
        ).apply()
    }

    override fun updateViewerScrollOrientationIsVertical(isVertical: Boolean) {
        sharedPreferences.edit().putBoolean(
            app.getString(R.string.preference_key_viewer_scroll_orientation_is_vertical), isVertical
        ).apply()
    }
}
