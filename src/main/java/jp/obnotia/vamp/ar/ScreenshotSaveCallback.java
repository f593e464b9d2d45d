/*
 * Receives the capture result: a saved file is handed to ScreenshotRunnable on the main looper,
 * since that runnable adds views and animates them, and a failure shows a toast.
 */
package jp.obnotia.vamp.ar;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

final class ScreenshotSaveCallback
        implements CaptureSession.Callback {
    final ScreenshotAnimationListener animationListener;

    ScreenshotSaveCallback(ScreenshotAnimationListener
                                             animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void onSaved(File file) {
        new Handler(Looper.getMainLooper()).post(
                new ScreenshotRunnable(this, file));
    }

    @Override
    public void onFailure() {
        Toast.makeText(animationListener.activity.getApplicationContext(),
                "Failed to save screenshot", Toast.LENGTH_LONG).show();
    }
}
