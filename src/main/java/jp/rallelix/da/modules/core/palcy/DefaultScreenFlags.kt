package jp.rallelix.da.modules.core.palcy

import jp.rallelix.da.modules.core.interfaces.ViewerSettings

class DefaultScreenFlags : ViewerSettings() {
    private val persistent: Boolean = true
    /**
     * Always true, since persistent is a constant.
     */
    override fun getVerticalViewer(): Boolean = persistent

    private var dismissible: Boolean = false
    /**
     * Always false here; no code in this class assigns dismissible.
     */
    override fun getPalcyGuide(): Boolean = dismissible
}
