/*
 * Supplies a possibly null Drawable while also acting as a TargetCallback.
 */
package app.drawable

import android.graphics.drawable.Drawable
import app.image.target.TargetCallback

interface DrawableProvider : TargetCallback {
    fun getDrawable(): Drawable?
}
