/*
 * Logs each handled action to Timber at info level, using a FilterLog's event name or otherwise
 * the action's string form.
 */
package jp.rallelix.da.modules.core.app

import jp.rallelix.da.modules.action.core.FilterLog
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.core.interfaces.ActionHandler
import timber.log.Timber

class ActionLogger : ActionHandler {

    override fun log(action: Action) {
        val eventName = if (action is FilterLog) action.eventName else "action=$action"
        // A FilterLog whose event name is null logs nothing.
        eventName?.let { Timber.i(it) }
    }
}
