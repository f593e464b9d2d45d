package jp.rallelix.da.modules.core.navigation

import android.net.Uri
import androidx.navigation.NavOptions

sealed interface PalcyNavigation {
    val pathList: List<String>
    /**
     * Entries with null values are left out of the URI.
     */
    val queries: Map<String, String?>
        get() = emptyMap()

    val uri: Uri
        get() {
            val palcyUriBuilder = Uri.Builder().apply {
                scheme(SCHEME_PALCY)
                authority(HOST_PALCY)
                pathList.forEach {
                    appendPath(it)
                }
                queries.forEach {
                    val value = it.value ?: return@forEach
                    appendQueryParameter(it.key, value)
                }
            }
            return palcyUriBuilder.build()
        }

    val navOptionsBuilder: NavOptions.Builder
        get() = NavOptions.Builder()
            .setEnterAnim(R.anim.nav_scale_enter_anim)
            .setExitAnim(R.anim.nav_scale_exit_anim)
            .setPopEnterAnim(R.anim.nav_scale_pop_enter_anim)
            .setPopExitAnim(R.anim.nav_scale_pop_exit_anim)

    /**
     * Requires the same size and the same segment at each index, compared exactly;
     * ["personal_announcements","3"] does not match the one-segment list destination.
     */
    fun equalsPath(uriPathSegments: List<String>): Boolean {
        if (uriPathSegments.size != pathList.size) {
            return false
        }
        pathList.forEachIndexed { index, pathSegment ->
            if (pathSegment != uriPathSegments.getOrNull(index)) {
                return false
            }
        }
        return true
    }
}
