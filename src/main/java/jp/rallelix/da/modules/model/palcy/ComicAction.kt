/*
 * Kinds of user activity on a comic; there is no UNKNOWN entry, so the companion's default is
 * UPDATE.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

enum class ComicAction {
    UPDATE, // 更新有り
    READ, // 読んだ履歴あり
    RUBY, // 応援したことあり
    FOLLOW; // マイフォローあり

    companion object : EnumWithDefault<ComicAction> {
        override val default: ComicAction = UPDATE
    }
}
