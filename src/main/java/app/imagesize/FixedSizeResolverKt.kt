package app.imagesize

import coil.size.Size

/**
 * Builds a SizeResolver that always yields the given Size.
 */
fun create(size: Size): SizeResolver {
    return FixedSizeResolver(size)
}
