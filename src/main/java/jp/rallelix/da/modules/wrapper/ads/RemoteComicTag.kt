/*
 * Pairs a tag id with its name, the element type of RemoteComicShrink.tags.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteComicTag(val id: String, val name: String)
