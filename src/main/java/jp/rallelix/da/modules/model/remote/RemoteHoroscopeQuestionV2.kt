/*
 * Holds lists of both signs and fortunes, where a profile holds one sign.
 */
package jp.rallelix.da.modules.model.remote

data class RemoteHoroscopeQuestionV2(
    val signs: List<RemoteHoroscopeSignV2>,
    val fortunes: List<RemoteHoroscopeFortuneV2>,
)
