/*
 * Action that carries an Activity along with a restart request.
 */
package app.navigation.action

import android.app.Activity
import jp.rallelix.da.modules.core.interfaces.Action

data class RestartApplicationAction(var activity: Activity): Action
