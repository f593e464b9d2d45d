/*
 * States of a user's yell application, with UNKNOWN set as the companion's default value through
 * EnumWithDefault.
 */
package jp.rallelix.da.modules.model.palcy

import jp.rallelix.da.modules.core.interfaces.EnumWithDefault

// yellのユーザーの応募状態
enum class ApplicationStatus {
    IN_APPLICATION, // 応募中
    LOST, // 落選
    WIN, // 当選
    SENT_DELIVERY_INFORMATION, // 配送情報送信済み
    EXPIRED_DELIVERY_PROCEDURE, // 配送情報の受付期間終了
    UNKNOWN;

    companion object : EnumWithDefault<ApplicationStatus> {
        override val default: ApplicationStatus = UNKNOWN
    }
}
