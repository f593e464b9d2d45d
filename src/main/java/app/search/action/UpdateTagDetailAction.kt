/*
 * Action carrying a loaded TagDetail for the tag with tagId.
 */
package app.search.action

import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.model.palcy.TagDetail

data class UpdateTagDetailAction(
    val tagId: String,
    val detail: TagDetail
) : Action
