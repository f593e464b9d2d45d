package app.extensions

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Draws [drawable] in place of the text it spans (the expense labels' icon), at the drawable's own size when it has
 * no bounds yet.
 */
class DrawableSpan(drawable: Drawable) : ImageSpan(
    drawable.apply { if (bounds.isEmpty) setBounds(0, 0, intrinsicWidth, intrinsicHeight) },
    ALIGN_BASELINE,
)
