/*
 * Full-screen Android activity that hosts an ad video player. It takes an AdConfiguration and two
 * broadcast identifiers from the saved-instance bundle or the launching intent, and ends with an
 * error broadcast when no configuration is found. The lifecycle callbacks share state: onResume
 * requests audio focus, broadcasts a resume action through AdBroadcastManager and starts playback
 * while not started, and onPause pauses, abandons focus if it was granted and lets the screen
 * sleep. Player, receiver, ad manager, dialog and container are torn down by releaseResources,
 * both on destroy and on the finishing paths, which broadcast an error or close event first.
 */
package jp.obnotia.vamp.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import common.Logger;
import common.PlayerConfig;

import ad.AdBroadcastManager;
import ad.AdConfiguration;
import ad.LayoutHelper;

import error.ErrorReport;

import video.VideoPlayer;

/**
 * 動画再生プレイヤーを表示するActivity
 */
public class VAMPPlayerActivity extends Activity {
    /**
     * Dismissed and cleared in releaseResources.
     */
    private AlertDialog dialog;
    /**
     * Taken from PlayerConfig on a fresh start, otherwise restored from the saved bundle.
     */
    private boolean cancelable;     // プレイヤーをキャンセル可能か？
    private boolean lpFinish;
    private boolean autoInstall;
    /**
     * onResume calls startPlayback only while this is false.
     */
    private boolean started;
    /**
     * Set true only after the resume broadcast succeeds, and false again in onPause.
     */
    private boolean resumed;
    private boolean endCredits;
    private boolean showCancelDialog;

    private AdConfiguration adConfiguration;
    private FrameLayout containerLayout;
    private VideoPlayer playerController;
    private AdBroadcastManager adManager;
    /**
     * Copied from the configuration in onRestoreInstanceState and cleared in releaseResources.
     */
    private String sessionToken;
    /**
     * Identifier under which error, close and resume events are broadcast; -1 when the intent
     * lacks the extra.
     */
    private long broadcastIdentifier;
    /**
     * Saved and restored with the first identifier, also -1 when missing from the intent.
     */
    private long broadcastIdentifier2;
    /**
     * Nulled after unregistering so a second release does not unregister again, which Android
     * rejects with IllegalArgumentException.
     */
    private BroadcastReceiver receiver;

    // AudioFocus
    private int audioFocusState;
    /**
     * The same instance is passed to requestAudioFocus and abandonAudioFocus, since abandoning is
     * matched by listener.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusState) {
        }
    };

    // Callback from player
    private AdBroadcastManager.Listener stateCallback = new AdBroadcastManager.Listener() {
    };

    /**
     * reason を通知し、リソースを破棄して Activity を終了する
     * @param reason    終了理由
     */
    private void finishWithReason(PlayerError reason) {
        // The reason is broadcast before teardown so listeners learn why the player closed.
        AdBroadcastManager.sendError(this, broadcastIdentifier, reason);
        releaseAndFinish();
    }

    /**
     * 再生に使用したリソースを破棄する
     */
    private void releaseResources() {
        // Stops only a playing player, then releases it; nulling it lets a later call, such as
        // from onDestroy after finish, skip this block.
        if (playerController != null) {
            if (playerController.isPlaying()) {
                playerController.stop();
            }
            playerController.release();
            playerController = null;
        }

        // Receiver and ad manager are released next, each guarded by its own null check.
        releaseAdResources();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Dropping the configuration and token leaves nothing to save if the activity is torn
        // down.
        sessionToken = null;
        adConfiguration = null;
        // LayoutHelper releases the container before the reference is dropped.
        if (containerLayout != null) {
            LayoutHelper.release(containerLayout);
            containerLayout = null;
        }
    }

    /**
     * 広告再生に使用したリソースを破棄して Activity を終了する
     */
    private void releaseAndFinish() {
        // Resources are freed before finish so nothing outlives the finishing activity.
        releaseResources();
        finish();
    }

    /**
     * 広告再生に使用したリソースを破棄する
     */
    private void releaseAdResources() {
        // unregisterReceiver runs only for a receiver this activity still holds.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (adManager != null) {
            adManager.release();
            adManager = null;
        }
    }

    private void startPlayback() {
    }

    private void pausePlayback() {
    }

    /**
     * 画面の常時点灯を解除する
     */
    private void allowScreenOff() {
        // Undoes keep-screen-on; called from onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * ステータスバーとナビゲーションバーを隠す
     */
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        // Hiding navigation is the base; API 16 adds full screen and API 19 immersive sticky, so
        // on API 19 all three flags are combined.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        // The flags go on the decor view, which covers the whole window.
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBackPressed() {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            // A back press reports close with false, then releases and finishes.
            AdBroadcastManager.sendClose(this, broadcastIdentifier, false);
            releaseAndFinish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            throw null;
        } else {
            throw null;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags and the no-title feature are set before any content, since
        // requestWindowFeature must precede setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Bars are hidden at creation and hidden again on every resume.
        hideSystemUi();

        // 設定を復元
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            adConfiguration = (AdConfiguration) savedInstanceState.getSerializable("jp.obnotia.vamp.player.AdConfigurationKey");
            broadcastIdentifier = savedInstanceState.getLong("jp.obnotia.vamp.player.AdBroadcastIdentifier");
            broadcastIdentifier2 = savedInstanceState.getLong("jp.obnotia.vamp.player.AdBroadcastIdentifier2");
            endCredits = savedInstanceState.getBoolean("jp.obnotia.vamp.player.EndCredits");
            showCancelDialog = savedInstanceState.getBoolean("jp.obnotia.vamp.player.CancelDialogKey");
            lpFinish = savedInstanceState.getBoolean("jp.obnotia.vamp.player.LpFinishKey");
            autoInstall = savedInstanceState.getBoolean("jp.obnotia.vamp.player.AutoInstallKey");
            cancelable = savedInstanceState.getBoolean("jp.obnotia.vamp.player.PlayerCancelableKey");
        } else {
            // インテントから設定を復元
            Intent intent = getIntent();
            if (intent != null) {
                adConfiguration = (AdConfiguration) intent.getSerializableExtra("jp.obnotia.vamp.player.AdConfigurationKey");
                // Both identifiers default to -1 when the intent lacks them.
                broadcastIdentifier = intent.getLongExtra("jp.obnotia.vamp.player.AdBroadcastIdentifier", -1);
                broadcastIdentifier2 = intent.getLongExtra("jp.obnotia.vamp.player.AdBroadcastIdentifier2", -1);
            }
            // A fresh start clears every flag except cancelable, which comes from the global
            // player config.
            endCredits = false;
            showCancelDialog = false;
            lpFinish = false;
            autoInstall = false;
            cancelable = PlayerConfig.getInstance().isPlayerCancelable();
        }
        // 0 differs from AUDIOFOCUS_REQUEST_GRANTED (1), so onPause abandons nothing until
        // onResume has requested focus.
        audioFocusState = 0;

        // インテントから設定された内容チェック
        if (adConfiguration == null) {
            // A missing configuration is reported, broadcast as UNSPECIFIED and ends the activity;
            // the return skips the rest of setup.
            ErrorReport.send(new ErrorReport(new Throwable(), PlayerError.UNSPECIFIED, "mAdConfiguration == null"));
            finishWithReason(PlayerError.UNSPECIFIED);
            return;
        }
        adConfiguration.getAdType();
        adConfiguration.getCreative();
        throw null;
    }

    @Override
    protected void onDestroy() {
        // Each release step checks for null, so running after releaseAndFinish does no extra work.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and the flag cleared before focus and screen are handled.
        resumed = false;
        pausePlayback();
        // Focus is abandoned only when the last request in onResume was granted.
        if (audioFocusState == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        // Lets the screen turn off while the player is not in the foreground.
        allowScreenOff();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Same keys as onCreate's restore, for recreation where the bundle reaches here.
        adConfiguration = (AdConfiguration) savedInstanceState.getSerializable("jp.obnotia.vamp.player.AdConfigurationKey");
        broadcastIdentifier = savedInstanceState.getLong("jp.obnotia.vamp.player.AdBroadcastIdentifier");
        broadcastIdentifier2 = savedInstanceState.getLong("jp.obnotia.vamp.player.AdBroadcastIdentifier2");
        endCredits = savedInstanceState.getBoolean("jp.obnotia.vamp.player.EndCredits");
        showCancelDialog = savedInstanceState.getBoolean("jp.obnotia.vamp.player.CancelDialogKey");
        lpFinish = savedInstanceState.getBoolean("jp.obnotia.vamp.player.LpFinishKey");
        autoInstall = savedInstanceState.getBoolean("jp.obnotia.vamp.player.AutoInstallKey");
        cancelable = savedInstanceState.getBoolean("jp.obnotia.vamp.player.PlayerCancelableKey");

        if (adConfiguration != null) {
            adConfiguration.getAdType();
            adConfiguration.getCreative();
            // The token is only read when a configuration was restored.
            sessionToken = adConfiguration.getSessionToken();
        }
    }

    @Override
    protected void onResume() {
        // System bars can reappear while paused, so they are hidden again here.
        hideSystemUi();

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The result is kept so onPause knows whether focus must be abandoned.
        audioFocusState = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        super.onResume();

        // If the resume broadcast fails, the cause is logged and the method returns without
        // marking resumed or starting playback.
        if (!AdBroadcastManager.sendAction(this, broadcastIdentifier, "jp.obnotia.vamp.player.action.resume")) {
            Logger.i(PlayerError.UNSPECIFIED.toString());
            return;
        }
        resumed = true;
        // Playback starts only once; later resumes leave it to the player.
        if (!started) {
            startPlayback();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is written under the key that onCreate and onRestoreInstanceState read back.
        outState.putSerializable("jp.obnotia.vamp.player.AdConfigurationKey", adConfiguration);
        outState.putLong("jp.obnotia.vamp.player.AdBroadcastIdentifier", broadcastIdentifier);
        outState.putLong("jp.obnotia.vamp.player.AdBroadcastIdentifier2", broadcastIdentifier2);
        outState.putBoolean("jp.obnotia.vamp.player.EndCredits", endCredits);
        outState.putBoolean("jp.obnotia.vamp.player.CancelDialogKey", showCancelDialog);
        outState.putBoolean("jp.obnotia.vamp.player.LpFinishKey", lpFinish);
        outState.putBoolean("jp.obnotia.vamp.player.PlayerCancelableKey", cancelable);
        outState.putBoolean("jp.obnotia.vamp.player.AutoInstallKey", autoInstall);
    }
}
