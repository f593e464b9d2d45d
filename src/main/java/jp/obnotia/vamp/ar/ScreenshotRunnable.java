/*
 * Runs on the main thread once a screenshot file is reported saved: it shows the image full
 * screen, then shrinks it toward the photo button over 500 ms, after which ViewRemovalListener
 * removes it and ShareAction starts sharing. When the file is missing it only logs and shows a
 * toast.
 */
package jp.obnotia.vamp.ar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

import logging.Logger;

final class ScreenshotRunnable implements Runnable {
    final ScreenshotSaveCallback saveCallback;
    final File file;

    ScreenshotRunnable(ScreenshotSaveCallback
                                       saveCallback, File file) {
        this.saveCallback = saveCallback;
        this.file = file;
    }

    @Override
    public void run() {
        if (file.exists()) {
            // Show animation
            ARActivity activity = saveCallback.animationListener.activity;
            if (!file.exists()) {
                Logger.error("file not exists.");
                return;
            }
            ImageView contentView = new ImageView(activity);
            contentView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));

            GradientDrawable d = new GradientDrawable();

            // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.setBackground(d);
            } else {
                contentView.setBackgroundDrawable(d);
            }

            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            activity.rootLayout.addView(contentView, params);
            // Pivot values are in pixels, so the scale shrinks the image toward a point near its
            // top-left corner rather than its centre.
            contentView.setPivotX(0.5f);
            contentView.setPivotY(0.5f);

            // Let the view fly into the button of this
            int srcPos[] = {0, 0};
            int destPos[] = {0, 0};
            activity.photoButton.getLocationInWindow(srcPos);
            contentView.getLocationInWindow(destPos);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(500);
            set.play(ObjectAnimator.ofFloat(contentView,
                    View.TRANSLATION_X,
                    (srcPos[0] - destPos[0])))
                    .with(ObjectAnimator.ofFloat(contentView,
                            View.TRANSLATION_Y,
                            (srcPos[1] - destPos[1])))
                    .with(ObjectAnimator.ofFloat(contentView,
                            View.SCALE_X, 0.0f))
                    .with(ObjectAnimator.ofFloat(contentView,
                            View.SCALE_Y, 0.0f));

            set.addListener(new ViewRemovalListener(activity,
                    contentView, new ShareAction(this)));
            set.start();

        } else {
            Logger.error("File not exists.");
            Toast.makeText(saveCallback.animationListener.activity.getApplicationContext(),
                    "Failed to save screenshot", Toast.LENGTH_LONG).show();
        }

    }
}
