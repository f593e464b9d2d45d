/*
 * Enumerates three cache choices and keeps HASH_MAP as a private default.
 */
package app.cache.strategy

enum class CacheStrategy {
    SPARSE_ARRAY,
    HASH_MAP,
    NO_CACHE;

    companion object {
        private val DEFAULT = HASH_MAP
    }
}
