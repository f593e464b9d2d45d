package app.imagetransform

import android.graphics.Bitmap
import coil.size.Size

/**
 * transform suspends and may return null instead of a bitmap; cacheKey must differ whenever output
 * differs.
 */
interface ImageTransformation {
    /**
     * A key that identifies this transformation for caching.
     */
    val cacheKey: String

    /**
     * Transform the input [Bitmap] and return a new value.
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap?
}
