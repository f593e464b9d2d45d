package jp.rallelix.da.modules.core.extensions

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Text in [color] at [textSize] pixels; a [typefaceStyle] of -1 keeps the text's own style. */
class ColorTextSizeSpan(private val color: Int, private val typefaceStyle: Int, private val textSize: Float) : MetricAffectingSpan() {
    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
        updateMeasureState(tp)
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.textSize = textSize
        if (typefaceStyle != -1) tp.typeface = android.graphics.Typeface.create(tp.typeface, typefaceStyle)
    }
}
