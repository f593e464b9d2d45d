package app.image.target

import android.view.View

/**
 * A [TargetCallback] that adds support for retrieving the [view] backing this instance.
 */
interface ViewTarget<out T : View> : TargetCallback {
    /**
     * T is covariant, so a ViewTarget<ImageView> can be used as a ViewTarget<View>.
     */
    val view: T
}
