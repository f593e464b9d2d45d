/*
 * Viewer options defaulting to vertical viewing with the guide off.
 */
package jp.rallelix.da.modules.core.interfaces

import androidx.compose.runtime.Stable

@Stable
open class ViewerSettings(open val verticalViewer: Boolean = true, open val palcyGuide: Boolean = false)
