/*
 * Paints a text view's background as a rounded GradientDrawable whose corner radius, fill color
 * and stroke come from XML attributes and can be changed later through four properties; each
 * setter updates the shared drawable and then requests a redraw and relayout.
 */
package jp.rallelix.da.modules.util.labeltextview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

class LabelTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    /**
     * The one drawable installed as the background in init, so later property changes reach the
     * visible background without reassigning it.
     */
    private val labelDrawable = GradientDrawable()

    var labelRadius: Float = 0f
        set(radius) {
            field = radius
            labelDrawable.cornerRadius = radius
            invalidate()
            requestLayout()
        }
    @ColorInt
    var labelStrokeColor: Int = 0
        set(@ColorInt color) {
            field = color
            // Stroke color and width are applied together, so this uses the current width and the
            // width setter uses the current color; in init the color is set while the width is
            // still 0, and the width assignment then reapplies both.
            labelDrawable.setStroke(labelStrokeWidth.toInt(), color)
            invalidate()
            requestLayout()
        }
    @ColorInt
    var labelSolidColor: Int = 0
        set(@ColorInt color) {
            field = color
            labelDrawable.setColor(color)
            invalidate()
            requestLayout()
        }

    var labelStrokeWidth: Float = 0f
        set(strokeWidth) {
            field = strokeWidth
            labelDrawable.setStroke(strokeWidth.toInt(), labelStrokeColor)
            invalidate()
            requestLayout()
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LabelTextView)

        try {
            labelRadius = ta.getDimension(R.styleable.LabelTextView_labelRadius, 0f)
            labelSolidColor = ta.getInt(R.styleable.LabelTextView_labelSolidColor, 0)
            labelStrokeColor = ta.getInt(R.styleable.LabelTextView_labelStrokeColor, 0)
            labelStrokeWidth = ta.getDimension(R.styleable.LabelTextView_labelStrokeWidth, 0f)
            background = labelDrawable
        } finally {
            ta.recycle()
        }
    }
}
