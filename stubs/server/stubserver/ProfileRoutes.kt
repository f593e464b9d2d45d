// Stands in for the app's REST API server: api/ProfileApi.kt.
package stubserver

/** The user's profile: the nickname they choose, 1 to 16 characters as the app's nickname screen allows. */
fun Router.profileRoutes() {
    put("api/v1/profiles") { c ->
        val nickname = c.requireForm("nickname")
        if (nickname.isBlank() || nickname.length > 16) throw ApiError(400, "ニックネームは1〜16文字で入力してください")
        val u = c.state.user
        u.nickname = nickname
        u.hasName = true
        RemoteUserProfile(u.nickname, u.hasName, u.userHash, u.createdTimestamp)
    }
}
