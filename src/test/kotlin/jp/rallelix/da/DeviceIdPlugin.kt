package jp.rallelix.da

import android.provider.Settings
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The device's id, which Robolectric's device leaves empty: set before each test's Application
 * starts, as a real device has it before any app runs (the trackers read it at the start).
 */
class DeviceIdPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    }
}
