package app.imagesize

import android.view.View
import coil.size.ViewSizeResolver

@JvmOverloads
fun <T : View> create(view: T, subtractPadding: Boolean = true): ViewSizeResolver<T> =
    ViewSizeResolverImpl(view, subtractPadding)
