/*
 * Paints three translucent decorative shapes at fixed dp positions measured from the canvas
 * origin: a dot, a triangle and a rotated square. The geometry comes from the ShapeDrawer default
 * methods and each color from app resources, while alpha and color filter calls have no effect.
 */
package app.drawable2

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.extensions.dpToPx
import jp.rallelix.da.modules.core.resources.R

class ComicIconDrawable(private val context: Context) : Drawable(), ShapeDrawer {
    override fun draw(canvas: Canvas) {
        // Each (x, y) pair is where the shape's unrotated box starts; for the dot it is the
        // top-left corner of its bounding square, not the center.
        var x = 7f.dpToPx(context)
        var y = 36.49f.dpToPx(context)
        drawDot(canvas, context, ContextCompat.getColor(context, R.color.colorLowerV), x, y)
        x = 14f.dpToPx(context)
        y = 11f.dpToPx(context)
        drawTriangle(canvas, context, ContextCompat.getColor(context, R.color.colorLowerP), x, y, -135f)
        x = 42f.dpToPx(context)
        y = 29f.dpToPx(context)
        drawRotatedSquare(canvas, context, ContextCompat.getColor(context, R.color.colorLowerR), x, y)
    }

    override fun setAlpha(alpha: Int) {
        // Empty
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Empty
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object
}
