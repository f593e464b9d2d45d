/*
 * Holds a width and height pair, built directly or from a RemoteRatio.
 */
package app.home.model

import jp.rallelix.da.modules.wrapper.ads.RemoteRatio

data class Ratio(val width: Float, val height: Float) {
    /**
     * Formats as width:height using Float text, so 16f and 9f give "16.0:9.0".
     */
    fun toRatioString(): String {
        return "$width:$height"
    }

    constructor(remote: RemoteRatio) : this(remote.width, remote.height)

    override fun toString(): String {
        return "Ratio(width=$width, height=$height)"
    }
}
