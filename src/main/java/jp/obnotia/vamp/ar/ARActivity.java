/*
 * Full-screen Android activity that shows one ARObject either in a 3D viewer or in a camera-based
 * ARCore view, switching between them with a toggle, and lets the user open the object's link or
 * take and share a screenshot. onCreate reads the configuration, broadcast id and object from
 * saved state or the launching intent, then stacks the 3D view, the AR view and a transparent
 * button overlay inside rootLayout. onResume checks camera and storage permissions, builds the
 * ARCore session by reflection, and resumes whichever view matches the toggle; onPause and
 * onDestroy pause and release them. The started and initFailed flags carry this state across
 * resumes and saved-state restores, and user actions are reported through Analytics with
 * broadcastId.
 */
package jp.obnotia.vamp.ar;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import browser.Browser;
import jp.obnotia.vamp.ar.ArView;
import jp.obnotia.vamp.ar.ThreeDView;
import logging.Logger;
import tracking.Analytics;
import tracking.UrlChecker;

@TargetApi(Build.VERSION_CODES.N)
public class ARActivity extends Activity implements View.OnClickListener {
    /**
     * Identifier passed with every Analytics.track call; it is -1 when the launching intent lacks
     * the extra, and 0 when restored from a bundle that lacks the key.
     */
    private long broadcastId;
    /**
     * Only checked for null at the end of onCreate, where null closes the activity, and carried
     * through saved state; nothing here reads its contents.
     */
    private ARConfiguration configuration;
    /**
     * The object both views render; its label and URL also feed the link button.
     */
    private ARObject arObject;
    /**
     * Package-private so ScreenshotAnimationListener, ScreenshotRunnable and ViewRemovalListener
     * can add and remove their temporary overlay views on it.
     */
    FrameLayout rootLayout;   // For screenshot

    // Containers for UiPart objects
    private FrameLayout topContainer;
    /**
     * Top and bottom bars of the overlay column; both get orientation-dependent padding from
     * adjustPadding and stay null if onCreate returns before building them.
     */
    private FrameLayout bottomContainer;

    // UiParts
    PhotoButton photoButton;
    /**
     * Both start invisible and are shown only once permissions allow: the toggle needs camera
     * permission, the photo button needs mounted storage plus read and write storage permission.
     * Package-private because the screenshot helpers read them.
     */
    ModeToggleView modeToggle;

    /**
     * True while the view for the current mode has been resumed; onResume sets it and stopSession
     * clears it, so each resume and pause acts on the view once.
     */
    private boolean started = false;
    /**
     * Set when ARCore setup or an AR resume throws; while true, onResume never retries the session
     * setup. It is saved and restored with the instance state.
     */
    private boolean initFailed = false;

    /**
     * Root views of 3D and AR
     */
    ArView arView;
    /**
     * Both are added full-screen to rootLayout, the AR view above the 3D view, and switchMode
     * decides which one runs.
     */
    ThreeDView view3D;

    /**
     * Static, so it is shared by every instance of this activity in the process; set once
     * PermissionCheck returns FIRST and then passed inverted to later checks.
     */
    private static boolean rationaleShown;

    /**
     * Assigned by ScreenshotAnimationListener for each screenshot; only the latest session is kept
     * here.
     */
    CaptureSession captureSession;

    @Override
    public void onBackPressed() {
        // Called when the back button is pressed.

        Analytics.track(this, this.broadcastId,
                ActionType.Action.CLOSE.getInt(), "Close");
        // closeActivity releases both views before finish, so the later onDestroy finds null views
        // and a cleared started flag.
        this.closeActivity();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the status bar
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // requestWindowFeature must run before setContentView, which the framework otherwise
        // rejects with an exception; setContentView is called below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Pixels per density-independent pixel, passed to CloseButton, ModeToggleView and
        // PhotoButton for sizing.
        float density
                = getResources().getDisplayMetrics().density;

        // A saved bundle takes priority over the intent so a recreated activity keeps the same
        // object; the keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.configuration =
                    (ARConfiguration) savedInstanceState
                            .getSerializable("jp.obnotia.vamp.ar.ARConfigurationKey");
            this.broadcastId
                    = savedInstanceState.getLong("jp.obnotia.vamp.ar.ARBroadcastIdentifier");
            this.arObject
                    = (ARObject) savedInstanceState
                    .getSerializable("jp.obnotia.vamp.ar.ARObjectKey");
        } else {
            Intent intent = this.getIntent();

            // With no intent the configuration stays null, which leads to closeActivity further
            // down unless an earlier step has already closed the activity.
            if (intent != null) {
                this.configuration
                        = (ARConfiguration) intent
                        .getSerializableExtra("jp.obnotia.vamp.ar.ARConfigurationKey");
                this.broadcastId
                        = intent.getLongExtra("jp.obnotia.vamp.ar.ARBroadcastIdentifier", -1);
                this.arObject
                        = (ARObject) intent
                        .getSerializableExtra("jp.obnotia.vamp.ar.ARObjectKey");
            }
        }

        // [root layout]
        this.rootLayout = new FrameLayout(this);
        // With splitting disabled a multi-touch gesture goes to a single child, so a second finger
        // cannot press a different button at the same moment.
        this.rootLayout.setMotionEventSplittingEnabled(false);
        this.rootLayout.setBackgroundColor(Color.WHITE);

        this.setContentView(this.rootLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // [3D view]
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A failure to build the 3D view is logged, tracked as UNKNOWN and ends the activity
        // before the AR view or any button exists.
        try {
            this.view3D = new ThreeDView(this, this.arObject);
        } catch (Exception e) {
            Logger.error(e.getMessage());

            Analytics.track(this, this.broadcastId,
                    ActionType.Action.UNKNOWN.getInt(),
                    "ARConfiguration is null.");

            closeActivity();
            return;
        }
        // The same full-screen params object is reused for both rendering views.
        rootLayout.addView(this.view3D, params);

        // [Ar View]
        arView = new ArView(this, arObject);
        rootLayout.addView(arView, params);

        // Starts in 3D: the AR view is paused and stopped and the object is handed to the 3D view;
        // this runs before modeToggle exists, so it calls switchMode directly instead of going
        // through the toggle listener.
        switchMode("3D");

        // [container for Button objects]
        LinearLayout ui = new LinearLayout(this);
        // Vertical column of top bar, flexible spacer and bottom bar; the spacer's weight pushes
        // the bottom bar to the lower screen edge.
        ui.setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams uiParams
                = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((FrameLayout.LayoutParams) uiParams).gravity = Gravity.CENTER;
        // Added last to rootLayout, so the buttons are drawn above both rendering views.
        this.rootLayout.addView(ui, uiParams);

        // [top container]
        this.topContainer = new FrameLayout(this);
        this.topContainer.setBackgroundColor(Color.TRANSPARENT);
        ui.addView(this.topContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // [close button]
        CloseButton closeButton = new CloseButton(this, density);
        // onClick identifies this button only by this tag string, so the two must stay identical.
        closeButton.setTag("close_button");
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) closeButton.getLayoutParams()).gravity
                = Gravity.START | Gravity.TOP;
        this.topContainer.addView(closeButton);

        // [mode toggle button]
        this.modeToggle = new ModeToggleView(this, density);
        // Each toggle change goes straight to switchMode; the toggle's getMode is also read by
        // onResume, stopSession and the screenshot listener to pick the active view.
        this.modeToggle.setListener(new ModeToggleView.Listener() {
            @Override
            public void onModeChanged(String mode) {
                switchMode(mode);
            }
        });
        // Hidden until onResume or onRequestPermissionsResult confirms camera permission.
        this.modeToggle.setVisibility(View.INVISIBLE);
        ((FrameLayout.LayoutParams)this.modeToggle.getLayoutParams()).gravity
                = Gravity.END | Gravity.TOP;
        this.topContainer.addView(this.modeToggle);

        // [space holder]
        FrameLayout verticalSpace = new FrameLayout(this);
        LinearLayout.LayoutParams vsp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Zero height with weight 1 makes this spacer take all leftover height between the two
        // bars.
        vsp.weight = 1.f;
        ui.addView(verticalSpace, vsp);

        // [bottom container]
        this.bottomContainer = new FrameLayout(this);
        this.bottomContainer.setBackgroundColor(Color.TRANSPARENT);
        ui.addView(this.bottomContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // [link button]
        LinkButton linkButton = new LinkButton(this, arObject.getLabel());
        // Tracks OPEN_LINK with the URL first and then opens it only when UrlChecker accepts it,
        // so the event is recorded even for a rejected URL.
        linkButton.setListener(new LinkButton.Listener() {
            @Override
            public void onClick() {
                Analytics.track(ARActivity.this, broadcastId,
                        ActionType.Action.OPEN_LINK.getInt(),
                        arObject.getUrl());

                String url = arObject.getUrl();
                if (UrlChecker.isSupported(url)) {
                    Browser.open(ARActivity.this, url, false);
                }
            }
        });
        ((FrameLayout.LayoutParams)linkButton.getLayoutParams()).gravity
                = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bottomContainer.addView(linkButton);

        // [photo button]
        this.photoButton = new PhotoButton(this, density);
        this.photoButton.setTag("photo_button");
        this.photoButton.setOnClickListener(this);
        // Hidden until the storage checks in onResume or onRequestPermissionsResult pass.
        this.photoButton.setVisibility(View.INVISIBLE);
        ((FrameLayout.LayoutParams)this.photoButton.getLayoutParams()).gravity
                = Gravity.BOTTOM;
        this.bottomContainer.addView(this.photoButton);

        // Check contents of Intent
        if (this.configuration == null) {
            Logger.trace();
            Logger.warn("initialization failed.");

            Analytics.track(this, this.broadcastId,
                    ActionType.Action.UNKNOWN.getInt(),
                    "ARConfiguration is null.");
            this.closeActivity();
            return;
        }

        // Applies the initial padding; later orientation changes arrive through
        // onConfigurationChanged, which runs only when the activity handles the change itself
        // instead of being recreated.
        this.adjustPadding(getResources().getConfiguration().orientation);
    }

    /**
     * Gives both bars 5 dp side padding and an outer-edge gap of 5 dp in portrait or 18 dp
     * otherwise, converted by a truncating cast: density 2.0 gives 10 px and 36 px, density 1.5
     * gives 7 px (from 7.5) and 27 px.
     */
    private void adjustPadding(int orientation) {
        if (this.topContainer == null || this.bottomContainer == null) {
            return;
        }

        float density
                = getResources().getDisplayMetrics().density;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                int m = (int) (5 * density);

                this.topContainer.setPadding(m, m, m, 0);
                this.bottomContainer.setPadding(m, 0, m, m);
                break;

            // Landscape and any other orientation value share this branch.
            default:
                m = (int) (5 * density);
                int n = (int) (18 * density);

                this.topContainer.setPadding(m, n , m, 0);
                this.bottomContainer.setPadding(m, 0, m, n);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.adjustPadding(newConfig.orientation);
    }

    @Override
    public void onClick(View view) {
        // Only views carrying a String tag are handled; anything else is ignored.
        if (view == null || view.getTag() == null ||
                !(view.getTag() instanceof String)) {
            return;
        }

        String tag = (String)view.getTag();
        Logger.trace();

        if (tag.equals("close_button")) {
            Analytics.track(this, this.broadcastId,
                    ActionType.Action.CLOSE.getInt(), "CLOSE");
            this.closeActivity();

        } else if (tag.equals("photo_button")) {
            this.takeScreenshot();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Labeled block: break permissionCheck skips the rest of the permission and session setup
        // but still runs the start logic after the block.
        permissionCheck:
        if (arView != null) {
            try {
                // Setup runs only while the AR view is not ready, so a session is built for it
                // once.
                if (!arView.isReady()) {
                    Logger.trace();

                    // After a failure, setup is not attempted again for the rest of this
                    // activity's life.
                    if (!initFailed) {
                        try {
                            // rationaleShown starts false, so the first call passes true; a FIRST
                            // result marks the static flag and ends this pass, leaving permissions
                            // and the session to a later resume.
                            switch (PermissionCheck.check(this,
                                    !rationaleShown)) {
                                case PermissionCheck.Result.FIRST:
                                    rationaleShown = true;
                                    Logger.trace();
                                    break permissionCheck;

                                case PermissionCheck.Result.SECOND:
                                    Logger.trace();
                                    // nop
                                    break;

                                default:
                                    // nop
                                    break;
                            }

                            // Stays true only while every missing permission reports that a
                            // rationale should be shown; any false result makes the code below
                            // send a request. With everything granted the list stays empty,
                            // doRequest stays true and setup continues to the session.
                            boolean doRequest = true;

                            // Confirm camera permission
                            ArrayList<String> permissions
                                    = new ArrayList<String>();

                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(Manifest.permission.CAMERA);
                                doRequest =
                                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                Manifest.permission.CAMERA);
                                modeToggle.setVisibility(View.INVISIBLE);
                            } else {
                                modeToggle.setVisibility(View.VISIBLE);
                            }

                            // Storage permissions are examined only when external storage is
                            // mounted writable; otherwise the matching else hides the photo
                            // button.
                            if (isStorageMounted()) {
                                if (ContextCompat.checkSelfPermission(this,
                                        Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    permissions.add(Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE);
                                    Logger.trace();
                                    doRequest &= (
                                            ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                    Manifest.permission
                                                            .WRITE_EXTERNAL_STORAGE));
                                    this.photoButton
                                            .setVisibility(View.INVISIBLE);
                                } else {
                                    this.photoButton.setVisibility(View.VISIBLE);
                                }

                            // Read permission is checked separately from write, and either one
                            // missing hides the photo button.
                            if (ContextCompat.checkSelfPermission(this,
                                    Manifest.permission
                                            .READ_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(Manifest.permission
                                        .READ_EXTERNAL_STORAGE);
                                Logger.trace();
                                this.photoButton.setVisibility(View.INVISIBLE);
                                doRequest &= (
                                        ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                Manifest.permission
                                                        .READ_EXTERNAL_STORAGE));
                            }
                        } else {
                                this.photoButton.setVisibility(View.INVISIBLE);
                            }

                            // Sends one request for all missing permissions with code 1002, which
                            // onRequestPermissionsResult matches; the session is left for a later
                            // resume.
                            if (!doRequest) {
                                ActivityCompat.requestPermissions(this,
                                        permissions.toArray(
                                                new String[permissions.size()]),
                                        1002);
                                break permissionCheck;
                            }

                            // Setup ARCore session
                            Class<?> sessionClazz
                                    = Class.forName("com.google.ar.core.Session");
                            Class<?> configClazz
                                    = Class.forName("com.google.ar.core.Config");
                            Class<?> updateModeClazz
                                    = Class.forName("com.google.ar.core.Config$UpdateMode");

                            // Session(Context) and then Config(Session) are constructed by
                            // reflection; a missing class, constructor or method throws into the
                            // catch below, which sets initFailed.
                            Object session
                                    = sessionClazz.getConstructor(Context.class)
                                    .newInstance(this);

                            Object config
                                    = configClazz.getConstructor(sessionClazz)
                                    .newInstance(session);

                            Method updateModeMethod
                                    = configClazz.getMethod("setUpdateMode",
                                    updateModeClazz);

                            // Applies the enum constant whose uppercased name is
                            // LATEST_CAMERA_IMAGE; if none matches, the config keeps its default
                            // update mode.
                            for (Object enumConst
                                    : updateModeClazz.getEnumConstants()) {
                                if (enumConst.toString().toUpperCase()
                                        .equals("LATEST_CAMERA_IMAGE")) {
                                    updateModeMethod.invoke(config, enumConst);
                                }
                            }

                            final Method configureMethod = sessionClazz.getMethod(
                                    "configure", configClazz);
                            // The session is configured with this config before arView receives
                            // it.
                            configureMethod.invoke(session, config);
                            this.arView.setSession(session);

                            // In 3D mode the AR view is paused right after getting the session, so
                            // only the 3D view keeps running.
                            if (this.modeToggle.getMode().equals("3D")) {
                                this.arView.pause();
                            }
                        } catch (Exception e) {
                            Logger.error(e.getMessage());
                            this.initFailed = true;
                        }
                    }
                }
            } catch (Exception e) {
                // This outer catch only logs, leaving initFailed unchanged, for example when
                // isReady itself throws.
                Logger.error(e.getMessage());
                e.printStackTrace();
            }
        }

        // Resumes the view for the current mode once per start; stopSession clears started in
        // onPause, so the next onResume resumes it again.
        if (!started) {
            started = true;

            if (modeToggle.getMode().equals("AR") && arView != null) {
                try {
                    arView.resume();

                } catch (Exception e) {
                    Logger.error(e.getMessage());
                    // A failed AR resume also blocks future session setup, while a failed 3D
                    // resume is only logged.
                    this.initFailed = true;
                }

            } else if (modeToggle.getMode().equals("3D") && view3D != null) {
                try {
                    view3D.resume();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only the view matching the toggle's current mode.
        this.stopSession();
    }

    @Override
    public void onDestroy() {
        // When closeActivity has already run, both view fields are null and started is false, so
        // this does nothing more.
        this.releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match those read in onCreate and onRestoreInstanceState; started and
        // initFailed are read back only in onRestoreInstanceState.
        outState.putSerializable("jp.obnotia.vamp.ar.ARConfigurationKey", this.configuration);
        outState.putLong("jp.obnotia.vamp.ar.ARBroadcastIdentifier", this.broadcastId);
        outState.putSerializable("jp.obnotia.vamp.ar.ARObjectKey", this.arObject);
        outState.putBoolean("jp.obnotia.vamp.ar.IsStartedKey", this.started);
        outState.putBoolean("jp.obnotia.vamp.ar.SessionInitializationFailedKey", this.initFailed);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate, so configuration, broadcastId and arObject are read a second time,
        // and started and initFailed are restored here alone.
        this.configuration = (ARConfiguration)savedInstanceState
                .getSerializable("jp.obnotia.vamp.ar.ARConfigurationKey");
        this.broadcastId = savedInstanceState.getLong("jp.obnotia.vamp.ar.ARBroadcastIdentifier");
        this.arObject = (ARObject)savedInstanceState
                .getSerializable("jp.obnotia.vamp.ar.ARObjectKey");
        this.started = savedInstanceState.getBoolean("jp.obnotia.vamp.ar.IsStartedKey");
        this.initFailed = savedInstanceState
                .getBoolean("jp.obnotia.vamp.ar.SessionInitializationFailedKey");
    }

    /**
     * Pauses through stopSession first, then releases each view in its own try so one throwing
     * does not prevent the other from being released; nulling the fields makes later calls skip
     * them.
     */
    private void releaseResources() {
        this.stopSession();

        if (arView != null) {
            try {
                arView.release();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            arView = null;
        }

        if (view3D != null) {
            try {
                view3D.release();
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
            view3D = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Matches the request code used in onResume and re-reads the actual permission state
        // instead of trusting grantResults.
        if (requestCode == 1002) {
            // Confirm camera permission
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                Logger.error("Camera permission is required to use ArCore.");
                this.modeToggle.setVisibility(View.INVISIBLE);
            } else {
                Logger.trace();
                this.modeToggle.setVisibility(View.VISIBLE);
            }

            // Without mounted storage the photo button stays hidden and the storage permissions
            // are not examined.
            if (!isStorageMounted()) {
                photoButton.setVisibility(View.INVISIBLE);
                return;
            }

            // Confirm storage permission
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission
                            .WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission
                            .READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The photo button needs both write and read permission; either one missing hides
                // it.
                this.photoButton.setVisibility(View.INVISIBLE);
                Logger.trace();
            } else {
                this.photoButton.setVisibility(View.VISIBLE);
                Logger.trace();
            }
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED; a read-only mount and every other state give false.
     */
    private static boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        return false;
    }

    /**
     * Does nothing unless started; clears the flag before pausing, so a throwing pause still
     * leaves started false, and pauses only the view matching the toggle's mode.
     */
    private void stopSession() {
        if (started) {
            started = false;

            try {
                if (modeToggle.getMode().equals("3D") && view3D != null) {
                    view3D.pause();
                }

                if (modeToggle.getMode().equals("AR") && arView != null) {
                    arView.pause();
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void takeScreenshot() {
        // Screenshots go into a vamp_ar folder under external storage, and every file already in
        // it is deleted before a new capture.
        String parentDirectory = Environment.getExternalStorageDirectory()
                + File.separator + "vamp_ar";

        File parent = new File(parentDirectory);

        // exists() short-circuits, so mkdirs runs only when the folder is missing; if creation
        // fails a toast is shown and no capture starts.
        if (parent.exists() || parent.mkdirs()) {
            for (File child: parent.listFiles()) {
                boolean isDeleted = child.delete();
                String path = child.getAbsolutePath();
                Logger.trace();
            }
        } else {
            Logger.error("Failed to make directory to save screenshot.");
            Toast.makeText(ARActivity.this, "Failed to make directory.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Full-screen black overlay used as a flash: the animation fades it from 0.9 to 0 opacity
        // over 100 ms and fill-after keeps it transparent until the listener removes it.
        View halfTransparentView = new View(this);
        halfTransparentView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        halfTransparentView.setBackgroundColor(Color.BLACK);
        this.rootLayout.addView(halfTransparentView);

        AlphaAnimation fadeIn = new AlphaAnimation(0.9f, 0.0f);
        fadeIn.setDuration(100);
        fadeIn.setFillAfter(true);
        // The directory path is the listener's third argument; capture starts only when this fade
        // ends, after the overlay has been removed.
        fadeIn.setAnimationListener(new ScreenshotAnimationListener(this,
                halfTransparentView, parentDirectory));
        halfTransparentView.startAnimation(fadeIn);
    }

    /**
     * AR stops the 3D view, gives the object to the AR view and resumes it; 3D pauses and stops
     * the AR view and gives the object to the 3D view without resuming it. Any other string does
     * nothing, and any exception, including one from a null view, is only logged.
     */
    private void switchMode(String mode) {
        try {
            if (mode.equals("AR")) {
                Logger.trace();
                view3D.stop();
                arView.setArObject(this.arObject);
                arView.resume();

            } else if (mode.equals("3D")) {
                Logger.trace();
                arView.pause();
                arView.stop();
                view3D.setArObject(this.arObject);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Callback that ViewRemovalListener runs after the screenshot preview animation ends;
     * ShareAction implements it.
     */
    interface OnFinishListener {
        void onFinish();
    }

    /**
     * Shared exit path for back, the close button and the onCreate failures: releases both views,
     * then finishes.
     */
    private void closeActivity() {
        releaseResources();
        finish();
    }
}
