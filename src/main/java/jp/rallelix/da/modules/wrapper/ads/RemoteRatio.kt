/*
 * Holds an aspect ratio as separate float width and height parts.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteRatio(
    val width: Float,  /* 縦横比の横 */
    val height: Float  /* 縦横比の縦 */
)
