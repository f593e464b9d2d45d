/*
 * Image request callbacks for the main thread; each defaults to doing nothing.
 */
package app.image.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

interface TargetCallback {
    @MainThread
    fun onStart(placeholder: Drawable?) {}

    @MainThread
    fun onError(error: Drawable?) {}

    @MainThread
    fun onSuccess(result: Drawable) {}
}
