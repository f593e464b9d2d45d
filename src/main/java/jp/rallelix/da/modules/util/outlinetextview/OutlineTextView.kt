/*
 * Draws a text view's text twice in one onDraw when a stroke color was given in XML or through
 * setStrokeColor: first as an outline in that color, then as normal fill. XML attributes can also
 * load a font from assets and set stroke width, join and miter. Around the two passes, onDraw
 * changes the text, color and compound drawables. To support this, freeze snapshots the compound
 * paddings, and until unfreeze the invalidate, postInvalidate and requestLayout overrides do
 * nothing and the padding getters return the snapshot.
 */
package jp.rallelix.da.modules.util.outlinetextview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

class OutlineTextView : AppCompatTextView {

    /**
     * Fallback passed to getColor when reading the strokeColor attribute.
     */
    private val defaultColor = Color.parseColor("#ff000000")

    private var strokeWidth = 1f
    /**
     * Null means no outline, and onDraw then makes a single ordinary pass; it stays null when the
     * view is built with only a Context, since that constructor skips init.
     */
    private var strokeColor: Int? = null
    private var strokeJoin : Paint.Join = Paint.Join.MITER
    private var strokeMiter = 10f

    private var frozen = false

    /**
     * The snapshot order is start, end, top, bottom, matching indexes 0 to 3 read by the padding
     * getters.
     */
    private var lockedCompoundPadding = IntArray(4)



    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }



    /**
     * Runs before the compound drawables are cleared, so the captured paddings still include them
     * and the text keeps its position while they are removed.
     */
    private fun freeze() {
        lockedCompoundPadding = intArrayOf(
            compoundPaddingStart,
            compoundPaddingEnd,
            compoundPaddingTop,
            compoundPaddingBottom
        )

        frozen = true
    }

    private fun init(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
        try {
            // If fontName is absent the current typeface is kept.
            typedArray.getString(R.styleable.OutlineTextView_fontName)?.let { fileName ->
                // AssetManager.open()のためfontsフォルダを足す
                val fontPath = String.format("fonts/%s.ttf", fileName)
                typeface = Typeface.createFromAsset(context.assets, fontPath)
            }
            val attrHasStroke = typedArray.hasValue(R.styleable.OutlineTextView_strokeColor)
            // Stroke settings are read only when strokeColor is present; width, miter and join
            // then fall back to 1, 10 and MITER.
            if (attrHasStroke) {
                val defWidth = 1F
                val defStrokeMiter = 10F
                val width = typedArray.getDimension(R.styleable.OutlineTextView_strokeWidth, defWidth)
                val color = typedArray.getColor(R.styleable.OutlineTextView_strokeColor, defaultColor)
                val miter = typedArray.getDimension(R.styleable.OutlineTextView_strokeMiter, defStrokeMiter)
                // The join attribute is an integer: 1 gives ROUND, 2 gives BEVEL, and 0 or any
                // other value gives MITER.
                val join = when (typedArray.getInt(R.styleable.OutlineTextView_strokeJoin, 0)) {
                    1 -> Paint.Join.ROUND
                    2 -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                setStroke(width, color, join, miter)
            }
        } finally {
            typedArray.recycle()
        }
    }

    private fun setStroke(width: Float, color: Int, join: Paint.Join, miter: Float) {
        strokeWidth = width
        strokeColor = color
        strokeJoin = join
        strokeMiter = miter
    }

    private fun unfreeze() {
        frozen = false
    }



    fun setStrokeColor(@ColorInt strokeColor: Int) {
        this.strokeColor = strokeColor
    }

    fun setStrokeJoin(strokeJoin: Paint.Join) {
        this.strokeJoin = strokeJoin
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
    }


    /**
     * While frozen, the four padding getters return the snapshot from freeze instead of values
     * computed from the now-cleared drawables.
     */
    override fun getCompoundPaddingBottom(): Int {
        return if (!frozen) super.getCompoundPaddingBottom()
        else lockedCompoundPadding[3]
    }

    override fun getCompoundPaddingEnd(): Int {
        return if (!frozen) super.getCompoundPaddingEnd()
        else lockedCompoundPadding[1]
    }

    override fun getCompoundPaddingStart(): Int {
        return if (!frozen) super.getCompoundPaddingStart()
        else lockedCompoundPadding[0]
    }

    override fun getCompoundPaddingTop(): Int {
        return if (!frozen) super.getCompoundPaddingTop()
        else lockedCompoundPadding[2]
    }

    /**
     * Skipped while frozen, because setText, setTextColor and setCompoundDrawables inside onDraw
     * would otherwise request another draw.
     */
    override fun invalidate() {
        if (!frozen)
            super.invalidate()
    }

    override fun invalidateDrawable(drawable: Drawable) {
        if (!frozen)
            super.invalidateDrawable(drawable)
    }

    override fun invalidateOutline() {
        if (!frozen)
            super.invalidateOutline()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        freeze()

        // Store
        val text = text
        val bg = background
        val drawables = compoundDrawables
        val textColor = currentTextColor

        // Disable compounds
        setCompoundDrawables(null, null, null, null)

        // Both text passes run only inside this block, i.e. when a stroke color is set; otherwise
        // the text is drawn once without an outline.
        strokeColor?.let { strokeColor ->

            // Use SpannableStrings when needed
            if (this.text is Spanned) {
                // Removing ForegroundColorSpans makes every character take the stroke color in the
                // outline pass; the text captured above is put back with setText before the fill
                // pass.
                val s = SpannableString.valueOf(this.text)
                val spans = s.getSpans(0, s.length, ForegroundColorSpan::class.java)
                for (span in spans) {
                    s.removeSpan(span)
                }
                setText(s)
            }

            // Stroke style
            val strokePaint = Paint(paint)
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = strokeJoin
            paint.strokeMiter = strokeMiter
            paint.strokeWidth = strokeWidth
            setTextColor(strokeColor)

            super.onDraw(canvas)

            // Restore text
            setText(text)

            // Fill style
            paint.style = strokePaint.style
            paint.strokeJoin = strokePaint.strokeJoin
            paint.strokeMiter = strokePaint.strokeMiter
            paint.strokeWidth = strokePaint.strokeWidth
            setTextColor(textColor)

            super.onDraw(canvas)
        } ?: super.onDraw(canvas)

        // The drawables go back with their intrinsic bounds, and the background and text color are
        // restored before unfreeze, so the view's state after onDraw matches what it was before.
        setCompoundDrawablesWithIntrinsicBounds(
            drawables[0],
            drawables[1],
            drawables[2],
            drawables[3]
        )
        setBackground(bg)

        setTextColor(textColor)

        // Allow edits again to properly redraw
        unfreeze()
    }

    override fun postInvalidate() {
        if (!frozen)
            super.postInvalidate()
    }

    override fun postInvalidate(left: Int, top: Int, right: Int, bottom: Int) {
        if (!frozen)
            super.postInvalidate(left, top, right, bottom)
    }

    override fun postInvalidateDelayed(delayMilliseconds: Long) {
        if (!frozen)
            super.postInvalidateDelayed(delayMilliseconds)
    }

    override fun postInvalidateDelayed(
        delayMilliseconds: Long,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        if (!frozen)
            super.postInvalidateDelayed(delayMilliseconds, left, top, right, bottom)
    }

    override fun postInvalidateOnAnimation() {
        if (!frozen)
            super.postInvalidateOnAnimation()
    }

    override fun postInvalidateOnAnimation(left: Int, top: Int, right: Int, bottom: Int) {
        if (!frozen)
            super.postInvalidateOnAnimation(left, top, right, bottom)
    }

    override fun requestLayout() {
        if (!frozen)
            super.requestLayout()
    }
}
