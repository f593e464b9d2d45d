/*
 * Action carrying Groupie groups for one tag, plus an initialize flag.
 */
package app.search.action

import jp.rallelix.da.modules.core.interfaces.Action

data class UpdateSearchTagItemsAction(
    val tagId: String,
    val initialize: Boolean,
    val items: List<com.xwray.groupie.Group>
) : Action
