/*
 * Listens to the flash overlay's fade and, when it ends, removes the overlay and starts capturing
 * the rendering surface of the current mode. It builds a CaptureSession from the value ARActivity
 * passes as mode, which is the screenshot directory path, stores it on the activity, and chains a
 * ScreenshotSaveCallback that holds this listener so later steps can reach the activity.
 */
package jp.obnotia.vamp.ar;

import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;

final class ScreenshotAnimationListener
        implements Animation.AnimationListener {
    final ARActivity activity;
    private View view;
    private String mode;

    ScreenshotAnimationListener(ARActivity activity,
                                View view, String mode) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.rootLayout != null) {
            activity.rootLayout.removeView(view);
        }

        this.activity.captureSession = new CaptureSession(this.mode);
        this.activity.captureSession
                .setCallback(
                        new ScreenshotSaveCallback(this));

        SurfaceView surfaceView
                = this.activity.modeToggle.getMode().equals("3D") ?
                this.activity.view3D.getSurfaceView()
                : this.activity.arView.getSurfaceView();
        this.activity.captureSession.attach(surfaceView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
