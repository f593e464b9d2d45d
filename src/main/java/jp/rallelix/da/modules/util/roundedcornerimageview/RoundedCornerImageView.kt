/*
 * Clips an image view to a rounded rectangle the size of the view, with the radius read once from
 * the cornerRadius attribute.
 */
package jp.rallelix.da.modules.util.roundedcornerimageview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedCornerImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private var cornerRadius = 0f

    private val clipPath = Path()

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView)
        try {
            cornerRadius = ta.getDimension(R.styleable.RoundedCornerImageView_cornerRadius, 0f)
        } finally {
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // クリップ対象を記録
        clipPath.reset()
        // Rebuilt on every draw so it follows the current width and height; a radius of 0 gives a
        // plain rectangular clip.
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)
        // クリップ
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
    }
}
