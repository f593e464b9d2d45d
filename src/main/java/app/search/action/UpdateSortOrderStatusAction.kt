/*
 * Action carrying a new SortOrderStatus for the tag given by tagId.
 */
package app.search.action

import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.feature.search.tagsearch.model.SortOrderStatus

data class UpdateSortOrderStatusAction(
    val tagId: String,
    val status: SortOrderStatus
) : Action
