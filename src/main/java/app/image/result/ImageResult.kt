/*
 * Sealed root of image results, so a when over it can cover all subclasses.
 */
package app.image.result

sealed class ImageResult
