/*
 * Supplies default methods that paint small decorative shapes at 40% opacity onto a caller's
 * canvas. Each call builds its own Paint and sizes its shape with dpToPx, and the rotated shapes
 * wrap their transform in save and restore.
 */
package app.drawable2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import app.extensions.dpToPx
import kotlin.math.sqrt

interface ShapeDrawer {

    fun drawDot(canvas: Canvas, context: Context, color: Int, x: Float, y: Float) {
        val paint = Paint()
        paint.color = color
        // Alpha 102 of 255 is 40%; setting it after color overrides any alpha the color carried.
        paint.alpha = 102
        val radius = 6f.dpToPx(context)
        // Offsetting the center by the radius makes (x, y) the top-left corner of the circle's
        // bounding square.
        canvas.drawCircle(x + radius, y + radius, radius, paint)
    }

    fun drawRotatedSquare(canvas: Canvas, context: Context, color: Int, x: Float, y: Float) {
        // Concatenating the rotation changes the canvas transform, so save and restore bring the
        // caller's transform back.
        canvas.save()
        val paint = Paint()
        paint.color = color
        paint.alpha = 102
        val size = 9.42f.dpToPx(context)
        val matrix = Matrix()
        matrix.postRotate(-30f, x + size / 2, y + size / 2)
        canvas.concat(matrix)
        canvas.drawRect(x, y, x + size, y + size, paint)
        canvas.restore()
    }

    fun drawTriangle(canvas: Canvas, context: Context, color: Int, x: Float, y: Float, angle: Float) {
        canvas.save()
        val paint = Paint()
        paint.color = color
        paint.alpha = 102
        val width = 13.78f.dpToPx(context)
        // Equilateral height: with a width of 20 px the apex sits about 17.32 px above the base,
        // which lies at y + width.
        val height = (width * sqrt(3.0) / 2).toFloat()
        val bottom = y + width
        val matrix = Matrix()
        matrix.postRotate(angle, x + width / 2, bottom - height / 2)
        canvas.concat(matrix)
        val path = Path()
        path.moveTo(x, bottom)
        path.lineTo(x + width / 2, bottom - height)
        path.lineTo(x + width, bottom)
        path.lineTo(x, bottom)
        canvas.drawPath(path, paint)
        canvas.restore()
    }
}
