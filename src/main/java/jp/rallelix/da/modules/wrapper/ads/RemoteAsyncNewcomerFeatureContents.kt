/*
 * Pairs a newcomerFeatureId with its scrollType, both non-null strings.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteAsyncNewcomerFeatureContents(
        val newcomerFeatureId: String,
        val scrollType: String
)
