/*
 * Parcelable id and name pair, built from a RemoteCluster or created with both fields empty.
 */
package jp.rallelix.da.modules.model.palcy

import android.os.Parcelable
import jp.rallelix.da.modules.wrapper.ads.RemoteCluster
import kotlinx.parcelize.Parcelize

@Parcelize
data class Cluster(
    val id: String,
    val name: String,
) : Parcelable {

    constructor(remote: RemoteCluster) : this(
        id = remote.id,
        name = remote.name,
    )

    companion object {
        // Builds a new instance on each call, with id and name both set to empty strings.
        fun createEmpty(): Cluster {
            return Cluster(
                id = "",
                name = "",
            )
        }
    }
}
