/*
 * Adapts a view and a padding flag to coil's ViewSizeResolver and relies on that interface's
 * default methods for measuring; two instances are equal only when both the view and the flag
 * match.
 */
package app.imagesize

import android.view.View
import coil.size.ViewSizeResolver

internal class ViewSizeResolverImpl<T : View>(
    override val view: T,
    override val subtractPadding: Boolean
) : ViewSizeResolver<T> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolverImpl<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + subtractPadding.hashCode()
        return result
    }
}
