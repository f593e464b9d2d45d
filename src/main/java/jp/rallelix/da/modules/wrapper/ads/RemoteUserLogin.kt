/*
 * Carries a login bonus that may be null, plus a flag for gift eligibility.
 */
package jp.rallelix.da.modules.wrapper.ads

data class RemoteUserLogin(
    val loginBonus: RemoteUserLoginBonus?,
    val canReceiveGift: Boolean
)
