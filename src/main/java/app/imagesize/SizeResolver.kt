package app.imagesize

import androidx.annotation.MainThread
import coil.size.Size

/**
 * A suspending source of a coil Size, annotated for main-thread calls.
 */
interface SizeResolver {
    @MainThread
    suspend fun size(): Size
}
