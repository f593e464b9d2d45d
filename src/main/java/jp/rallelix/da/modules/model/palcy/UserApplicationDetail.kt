/*
 * Pairs an application with its yell detail; the content constructor builds that detail from the
 * application's own yellItem.
 */
package jp.rallelix.da.modules.model.palcy

data class UserApplicationDetail(
    val userApplication: UserApplication,
    val yellDetail: YellDetail
) {
    constructor(userApplication: UserApplication, yellContent: YellContent) : this(
        userApplication,
        YellDetail(yellContent, userApplication.yellItem)
    )
}
