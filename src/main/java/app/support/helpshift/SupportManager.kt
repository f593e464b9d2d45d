package app.support.helpshift

import android.app.Activity
import kotlinx.coroutines.flow.StateFlow

/**
 * Callers see only this interface; HelpshiftSupport is the implementation shown here.
 */
interface SupportManager {

    /** Initialize the helpshift manager*/
    fun initialize()

    /** Get the unread message count */
    fun getUnreadCount(): StateFlow<Int>

    /**
     * Enable Helpshift.
     **/
    fun enableHelpshift()

    /**
     * Passes the device id as custom metadata
     */
    fun setDeviceMetadata(activity: Activity)

    /**
     * Open help center
     */
    fun showHelpCenter(activity: Activity)
}
