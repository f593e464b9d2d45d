/*
 * Lets an enum's companion supply a setting key and default, then collects those pairs into one
 * lookup map.
 */
package app.preferences

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

/**
 * アプリ独自の設定Keyを表すinterface
 */
interface PreferenceKey<T : Enum<T>> : EnumWithDefault<T> {
    /**
     * 設定のKeyとして登録する文字列
     */
    val key: String

    /**
     * KeyとDefault値のenum名の組
     */
    fun keyDefaultPair(): Pair<String, String> = key to default.name

    /**
     * Entries are listed by hand; for example OnboardingMode contributes "key_onboarding" to
     * "DEFAULT".
     */
    companion object {
        /**
         * アプリ独自のKeyとDefault値の一覧
         */
        val registry: Map<String, String> = mapOf(
            HomeLayout2.keyDefaultPair(),
            OnboardingMode.keyDefaultPair(),
        )
    }
}
