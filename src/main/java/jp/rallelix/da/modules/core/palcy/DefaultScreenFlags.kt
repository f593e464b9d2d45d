/*
 * Gives fixed viewer settings: verticalViewer reads true and palcyGuide reads false, each backed
 * by a private field.
 */
package jp.rallelix.da.modules.core.palcy

import jp.rallelix.da.modules.core.interfaces.ViewerSettings

class DefaultScreenFlags : ViewerSettings() {
    private val persistent: Boolean = true
    override val verticalViewer: Boolean get() = persistent

    private var dismissible: Boolean = false
    override val palcyGuide: Boolean get() = dismissible
}
