/*
 * Image result wrapping an ImageSource with an optional MIME type and its data source, compared by
 * value across all three fields.
 */
package app.image.result

import coil.decode.DataSource
import coil.decode.ImageSource

class SourceResult(
    val source: ImageSource,
    private val mimeType: String?,
    val dataSource: DataSource
) : ImageResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SourceResult &&
            source == other.source &&
            mimeType == other.mimeType &&
            dataSource == other.dataSource
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        // A null MIME type adds 0, so two results without one hash alike when source and data
        // source match.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
