/*
 * Copies a remote author's optional icon URL and its required default icon URL into the app model.
 */
package model.dalrero

import jp.rallelix.da.modules.wrapper.ads.RemoteDalreroAuthor

data class DalreroAuthor(
    val iconUrl: String?,
    val defaultIconUrl: String
) {
    constructor(remote: RemoteDalreroAuthor): this(
        iconUrl = remote.iconUrl,
        defaultIconUrl = remote.defaultIconUrl
    )
}
