package jp.rallelix.da.modules.core.interfaces

/**
 * アクションを受け取り処理するインターフェイス
 *
 */
interface ActionHandler {
    /**
     * 特に型管理せずハンドラを呼び出したい時は、以下のようにコーディングする。
     *
     * XXXActionHandler.log(YYYAction)
     *
     */
    fun log(action: Action)
}
