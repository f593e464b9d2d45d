/*
 * Converts an input into an output under Coil request options, and may return null.
 */
package app.image.mapper

import coil.request.Options

interface Mapper<in T : Any, out V : Any> {
    fun map(data: T, options: Options): V?
}
