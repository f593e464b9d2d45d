/*
 * Shows placeholder, error and success drawables in a view and keeps any Animatable drawable
 * running only while a lifecycle owner is started. The two onStart overloads differ:
 * onStart(placeholder) is a request callback, onStart(owner) a lifecycle event. Request callbacks
 * go through replaceDrawable, while lifecycle events flip isStarted and reapply it to the current
 * drawable.
 */
package app.image.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.drawable.DrawableProvider

/**
 * Extends [TargetCallback] to add support for automatically starting/stopping any drawables that implement [Animatable].
 */
abstract class AnimatedDrawableTarget<T : View> : ViewTarget<T>, DrawableProvider, DefaultLifecycleObserver {

    /**
     * Starts false, so a drawable set before any lifecycle onStart stays stopped.
     */
    private var isStarted = false

    override abstract fun getDrawable(): Drawable?

    abstract fun setDrawable(drawable: Drawable?)

    protected fun updateAnimation() {
        val animatable = getDrawable() as? Animatable ?: return
        if (isStarted) {
            animatable.start()
        } else {
            animatable.stop()
        }
    }

    /**
     * Stops the outgoing Animatable before the swap so it is not left running, then applies the
     * current started state to the new drawable.
     */
    protected fun replaceDrawable(drawable: Drawable?) {
        val previous = getDrawable()
        (previous as? Animatable)?.stop()
        setDrawable(drawable)
        updateAnimation()
    }

    override fun onError(error: Drawable?) {
        replaceDrawable(error)
    }

    override fun onStart(placeholder: Drawable?) {
        replaceDrawable(placeholder)
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    override fun onSuccess(result: Drawable) {
        replaceDrawable(result)
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }
}
