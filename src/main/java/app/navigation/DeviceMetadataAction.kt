package app.navigation

import androidx.fragment.app.FragmentActivity
import app.navigation.action.ActivityHolder

/**
 * Asks for the device's metadata to be handed to the support desk, from the given activity.
 */
interface DeviceMetadataAction : ActivityHolder {
    companion object Factory {
        fun create(activity: FragmentActivity): DeviceMetadataAction = Impl(activity)

        private class Impl(override val activity: FragmentActivity) : DeviceMetadataAction
    }
}
