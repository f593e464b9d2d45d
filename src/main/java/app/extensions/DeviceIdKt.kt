/*
 * Hashes the device's ANDROID_ID setting string into a name-based (MD5, version 3) UUID, so the
 * same ID always gives the same UUID.
 */
package app.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

@SuppressLint("HardwareIds")
fun Context.getDeviceId(): String {
    var androidId = Settings.Secure.getString(this.contentResolver, "android_id")
    return UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8)).toString()
}
