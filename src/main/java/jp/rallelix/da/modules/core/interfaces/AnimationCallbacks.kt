/*
 * Adapts Animator.AnimatorListener to four lambda properties, so a caller passes only the
 * callbacks it needs. Each listener method forwards the Animator to the lambda of the same name,
 * and any lambda left out does nothing.
 */
package jp.rallelix.da.modules.core.interfaces

import android.animation.Animator

/**
 * The properties are open, so a subclass can override a callback instead of passing it in.
 */
open class AnimationCallbacks(
    open val onAnimationRepeat: (anim: Animator) -> Unit = { },
    open val onAnimationEnd: (anim: Animator) -> Unit = { },
    open val onAnimationCancel: (anim: Animator) -> Unit = { },
    open val onAnimationStart: (anim: Animator) -> Unit = { },
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) = onAnimationCancel.invoke(animation)

    override fun onAnimationEnd(animation: Animator) = onAnimationEnd.invoke(animation)

    override fun onAnimationRepeat(animation: Animator) = onAnimationRepeat.invoke(animation)

    override fun onAnimationStart(animation: Animator) = onAnimationStart.invoke(animation)
}
