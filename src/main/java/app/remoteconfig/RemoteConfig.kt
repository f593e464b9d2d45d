/*
 * Extension on AppContextHolder that returns the default FirebaseRemoteConfig instance without
 * using its receiver.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import firebase.AppContextHolder

fun AppContextHolder.getRemoteConfig(): FirebaseRemoteConfig  {
    val remoteConfig = FirebaseRemoteConfig.getInstance()

    return remoteConfig
}
