/*
 * Builds a placeholder Link with an empty target and the UNKNOWN intent type.
 */
package jp.rallelix.da.modules.factory.palcymodel

import jp.rallelix.da.modules.model.palcy.Link

object LinkFactory {
    fun createDefaultLink(): Link {
        return Link("", Link.IntentType.UNKNOWN, null)
    }
}
