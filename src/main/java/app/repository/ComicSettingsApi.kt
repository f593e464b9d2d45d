/*
 * Suspending read and write of a per-comic enabled flag, keyed by comic id.
 */
package app.repository

interface ComicSettingsApi {
    suspend fun isComicEnabled(comicId: String): Boolean
    suspend fun setComicEnabled(comicId: String, isEnabled: Boolean)
}
