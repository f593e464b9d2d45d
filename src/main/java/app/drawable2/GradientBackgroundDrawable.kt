/*
 * Fills its bounds with repeating diagonal stripes of two colors. The init block builds a
 * LinearGradient whose stops list each color twice so the bands have hard edges, and draw only
 * paints the bounds rectangle with that shader.
 */
package app.drawable2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.sin
import kotlin.math.tan

class GradientBackgroundDrawable(context: Context) : Drawable() {

    private val colorCount = colors.size
    private val colorStops = IntArray(colorCount * 2)
    private val offsets = FloatArray(colorCount * 2)
    private val paint = Paint()

    init {
        // Each color occupies a hard-edged band, so every color appears twice with adjacent offsets
        for (i in 0 until colorCount) {
            colorStops[i * 2] = colors[i]
            colorStops[i * 2 + 1] = colors[i]
            // With two colors, offsets become [0, 0.5, 0.5, 1] and stops [c0, c0, c1, c1], so the
            // color switches abruptly at the midpoint.
            offsets[i * 2] = (i.toFloat() / colorCount)
            offsets[i * 2 + 1] = ((i + 1).toFloat() / colorCount)
        }
        val stripeSize = 28 * context.resources.displayMetrics.density
        // sin(PI/2) and tan(PI/4) are both 1, so endY and endX each equal stripeSize / 2; at
        // density 2 that is 28 px each, a 45-degree vector that REPEAT tiles across the rectangle.
        val endY = (sin(Math.PI / 2) / 2 * stripeSize).toFloat()
        val endX = (stripeSize - tan(Math.PI / 4) * endY).toFloat()
        paint.shader = LinearGradient(0f, 0f, endX, endY, colorStops, offsets, Shader.TileMode.REPEAT)
    }

    companion object {
        private val colors = intArrayOf(
            Color.parseColor("#E5FBCF"),
            Color.parseColor("#FFFFFF")
        )
    }

    override fun draw(canvas: Canvas) = canvas.drawRect(RectF(bounds), paint)

    override fun setAlpha(alpha: Int) {
        // Empty
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Empty
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
