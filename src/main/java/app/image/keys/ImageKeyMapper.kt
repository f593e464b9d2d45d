/*
 * Contract that turns image request data plus Coil Options into a cache key, or null.
 */
package app.image.keys

import coil.request.Options

interface ImageKeyMapper<T : Any> {
    fun map(data: T, options: Options): String?
}
