/*
 * Purchase methods, with UNKNOWN set as the companion's EnumWithDefault default value.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

// 購入方法
enum class PaymentMethod {
    FREE, // 無料
    TICKET, // チケット
    COIN, // コイン
    UNKNOWN;

    companion object : EnumWithDefault<PaymentMethod> {
        override val default: PaymentMethod = UNKNOWN
    }
}
