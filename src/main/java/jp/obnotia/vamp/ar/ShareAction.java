/*
 * Shares the saved screenshot through the system chooser once the preview animation finishes. It
 * gets a content URI from FileProvider with the authority package name plus ".provider", which
 * must match a FileProvider registered under that authority or getUriForFile throws
 * IllegalArgumentException.
 */
package jp.obnotia.vamp.ar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import logging.Logger;

final class ShareAction implements ARActivity.OnFinishListener {
    private ScreenshotRunnable runnable;

    ShareAction(ScreenshotRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFinish() {
        ARActivity activity = this.runnable.saveCallback.animationListener.activity;
        File file = this.runnable.file;
        String providerStr = activity.getApplicationContext().getPackageName() +
                ".provider";

        Uri uri = FileProvider.getUriForFile(activity,
                providerStr, file);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the receiving app read access to the content URI it is handed.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivity(Intent.createChooser(sendIntent,
                    "Share Screenshot"));
        } catch(ActivityNotFoundException e) {
            Logger.error("No Application Available.");
            Toast.makeText(activity.getApplicationContext(),
                    "No Application Available", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
