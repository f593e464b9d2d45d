/*
 * Removes a temporary image view from the activity's root layout when an animation ends and then
 * runs an optional OnFinishListener; ScreenshotRunnable uses it to drop the preview and start
 * sharing.
 */
package jp.obnotia.vamp.ar;

import android.animation.Animator;
import android.widget.ImageView;

final class ViewRemovalListener implements Animator.AnimatorListener {
    private ARActivity activity;
    private ImageView view;
    private ARActivity.OnFinishListener callback;

    ViewRemovalListener(ARActivity activity, ImageView view,
                               ARActivity.OnFinishListener callback) {
        this.activity = activity;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skips removal when no view was given or rootLayout is null; a null callback simply skips
        // the follow-up step.
        if (this.view != null && this.activity.rootLayout != null) {
            this.activity.rootLayout.removeView(this.view);
        }

        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
