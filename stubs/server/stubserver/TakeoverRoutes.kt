// Stands in for the app's REST API server: api/TakeoverApi.kt, moving an account to another device.
package stubserver

/**
 * The user's own transfer id and password, and taking over another device's account ([State.otherAccounts])
 * by its id and password: the pair is checked, and the account becomes this device's user.
 */
fun Router.takeoverRoutes() {
    get("api/v2/takeovers") { c ->
        val u = c.state.user
        val id = u.takeoverId ?: throw ApiError(404, "引き継ぎIDがありません")
        RemoteTakeoverInformation(id, u.takeoverPassword != null)
    }
    post("api/v2/takeovers/generate_code") { c ->
        val u = c.state.user
        val id = u.takeoverId ?: newTakeoverId(c.state).also { u.takeoverId = it }
        RemoteTakeoverInformation(id, u.takeoverPassword != null)
    }
    post("api/v2/takeovers/password") { c ->
        val u = c.state.user
        val password = c.requireForm("password")
        if (password.length !in 8..15) throw ApiError(400, "パスワードは8文字以上15文字以下です")
        val id = u.takeoverId ?: throw ApiError(404, "引き継ぎIDがありません")
        u.takeoverPassword = password
        RemoteTakeoverInformation(id, true)
    }
    post("api/v2/takeovers/confirm") { c ->
        val account = c.takeoverAccount()
        RemoteTakeoverConfirmResult("「${account.nickname}」さんのデータを引き継ぎます。この端末のデータは消えます。")
    }
    post("api/v2/takeovers/execute") { c ->
        val account = c.takeoverAccount()
        c.state.otherAccounts -= account
        account.takeoverId = null
        account.takeoverPassword = null
        c.state.user = account
        Unit
    }
}

/** The other account that the form's transfer id and password name; refused when the pair matches none. */
private fun Call.takeoverAccount(): User {
    val id = requireForm("takeover_id")
    val password = requireForm("password")
    return state.otherAccounts.firstOrNull { it.takeoverId == id && it.takeoverPassword != null && it.takeoverPassword == password }
        ?: throw ApiError(400, "引き継ぎIDまたはパスワードが違います")
}

private fun newTakeoverId(state: State): String {
    val taken = (state.otherAccounts.map { it.takeoverId } + state.user.takeoverId).toSet()
    val chars = ('A'..'Z') + ('0'..'9')
    return generateSequence { (1..8).map { chars.random() }.joinToString("") }.first { it !in taken }
}

data class RemoteTakeoverInformation(val takeoverId: String, val hasPassword: Boolean)

data class RemoteTakeoverConfirmResult(val message: String)
