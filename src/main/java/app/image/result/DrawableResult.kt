/*
 * Image result holding a Drawable, a sampled flag and its data source, with value equality over
 * all three fields.
 */
package app.image.result

import android.graphics.drawable.Drawable
import coil.decode.DataSource

class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource
) : ImageResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DrawableResult &&
            drawable == other.drawable &&
            isSampled == other.isSampled &&
            dataSource == other.dataSource
    }

    /**
     * Combines the same three fields that equals compares, using multiplier 31, so results that
     * are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
