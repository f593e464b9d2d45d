/*
 * Paints the same three ShapeDrawer shapes as ComicIconDrawable with resource colors, but each x
 * is bounds.width() minus a dp offset, so the group follows the right edge as the drawable widens.
 * Alpha and color filter calls have no effect, and the opacity is reported as translucent.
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

/**
 * Draws the decorative shapes positioned relative to the right edge of the bounds.
 */
class MirroredIconDrawable(private val context: Context) : Drawable(), ShapeDrawer {
    override fun draw(canvas: Canvas) {
        // Subtracting from bounds.width() rather than bounds.right places the shapes against the
        // right edge only when the bounds start at x = 0.
        var x = bounds.width() - 49.6f.dpToPx(context)
        var y = 33.31f.dpToPx(context)
        drawTriangle(canvas, context, ContextCompat.getColor(context, R.color.colorLowerV), x, y, -105f)
        x = bounds.width() - 32f.dpToPx(context)
        y = 15f.dpToPx(context)
        drawDot(canvas, context, ContextCompat.getColor(context, R.color.colorLowerP), x, y)
        x = bounds.width() - 15.58f.dpToPx(context)
        y = 38.25f.dpToPx(context)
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
