/*
 * Binds the animated target to an ImageView, reading and writing the view's own drawable.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

open class ImageViewTarget(private val imageView: ImageView) : AnimatedDrawableTarget<ImageView>() {

    override val view get() = imageView

    override fun getDrawable() = view.drawable

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    /**
     * Two targets are equal when they wrap the same ImageView, and hashCode follows the view to
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageViewTarget && view == other.view
    }

    override fun hashCode(): Int = view.hashCode()
}
