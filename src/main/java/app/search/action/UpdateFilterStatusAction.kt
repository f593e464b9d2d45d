/*
 * Action carrying a new FilterStatus for the tag given by tagId.
 */
package app.search.action

import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.feature.search.tagsearch.model.FilterStatus

data class UpdateFilterStatusAction(
    val tagId: String,
    val status: FilterStatus
) : Action
