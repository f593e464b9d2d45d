/*
 * Action asking for one of five main screens, chosen by its Type value.
 */
package app.navigation.action

import jp.rallelix.da.modules.core.interfaces.Action

data class RequestMainFragmentAction(val type: Type): Action {

    enum class Type {
        HOME, // ホーム
        SERIALIZATION, // 連載中
        DISCOVERY, // 発見
        FAVORITE, // お気に入り
        MYPAGE, // マイページ
        ;
    }
}
