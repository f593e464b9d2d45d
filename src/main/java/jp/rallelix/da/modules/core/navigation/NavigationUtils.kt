/*
 * Routes URLs and Link objects to one of three places: in-app destinations through NavController
 * deep links built from PalcyNavigation, Custom Tabs, or external apps through ACTION_VIEW.
 * Link.navigate picks a route by intent type. FragmentActivity.navigate(url) decides by scheme and
 * host. The private navigate(uri) tries the graph first and falls back to an external activity.
 * findPalcyNavigation maps a path to a destination by creating every sealed subclass through
 * reflection and comparing its path.
 */
package jp.rallelix.da.modules.core.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.model.palcy.Link.IntentType
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.full.starProjectedType
import timber.log.Timber

@Deprecated(
    "Use navigate(url, navController)",
    ReplaceWith("navigate(url = url, navController = navController)", "jp.rallelix.da.modules.core.navigation.navigate"),
)
/**
 * Shows the page title in the tab; palcy.jp URLs outside comics and features still end up here.
 */
fun FragmentActivity.launchCustomTabs(uri: Uri) {
    CustomTabsIntent.Builder()
        .setShowTitle(true)
        .build()
        .launchUrl(this, uri)
}

fun NavController.navigate(palcyNavigation: PalcyNavigation) {
    // The getter returns a fresh builder, so each call starts from the default scale animations.
    val navOptions = palcyNavigation.navOptionsBuilder.build()
    navigate(NavDeepLinkRequest.Builder.fromUri(palcyNavigation.uri).build(), navOptions)
}

fun NavController.tryNavigate(uri: Uri): Boolean = when {
    uri.scheme == SCHEME_PALCY || uri.host == HOST_PALCY -> {
        val pathSegments = uri.pathSegments
        val navigation = findPalcyNavigation(pathSegments, uri)
        if (navigation != null) {
            Timber.d("navigation=$navigation")
            navigate(palcyNavigation = navigation)
            true
        } else {
            false
        }
    }
    else -> false
}

/**
 * True means the URL was claimed, even when it went to Custom Tabs or an external app; false tells
 * the caller to handle it itself.
 */
fun FragmentActivity.navigate(url: String, navController: NavController?): Boolean {
    val uri = Uri.parse(url)
    when {
        uri.scheme == SCHEME_PALCY -> {
            navigate(uri, navController)
            return true
        }
        uri.host == HOST_PALCY -> {
            when (uri.pathSegments.firstOrNull()) {
                PATH_SEGMENT_COMICS, PATH_SEGMENT_FEATURES -> navigate(uri, navController)
                else -> launchCustomTabs(uri)
            }
            return true
        }
        else -> return false
    }
}

fun Link.navigate(activity: FragmentActivity, navController: NavController): Boolean {
    Timber.d("navigate(type=$intentType, url=$url)")
    val url = this.url.takeIf { it.isNotBlank() }
    if (url == null) {
        // A Throwable is wrapped so the log gets a stack trace; nothing is navigated.
        Timber.e(Throwable("This link's url is blank"))
        return false
    }

    when (intentType) {
        IntentType.IN_APP_BROWSER -> navController.navigate(palcyNavigation = LandingPageNavigation(url))
        // The result is passed on, so non-palcy URLs return false here.
        IntentType.IN_APP_PAGE -> return activity.navigate(url, navController)
        IntentType.BROWSER -> {
            val uri = Uri.parse(url)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        IntentType.UNKNOWN -> return false
    }

    return true
}

/**
 * A null controller or an unresolved URI falls back to ACTION_VIEW; a missing handler activity is
 * only logged.
 */
private fun FragmentActivity.navigate(uri: Uri, navController: NavController?) {
    try {
        if (navController?.tryNavigate(uri) != true) {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    } catch (e: ActivityNotFoundException) {
        Timber.e(e)
    }
}

/**
 * The target is the last segment of uri's path when uri is given, but destinations are compared
 * against uriPathSegments. For example, ["personal_announcements","42"] gives target "42", which
 * builds PersonalAnnouncementDetailNavigation("42"), and its path equals the segments.
 */
fun findPalcyNavigation(uriPathSegments: List<String>, uri: Uri? = null): PalcyNavigation? {
    val pathSegments = uri?.pathSegments ?: uriPathSegments
    val target = pathSegments.lastOrNull() ?: return null
    return when (target) {
        "lp" -> LandingPageNavigation(uri?.getQueryParameter("url") ?: return null)
        else -> {
            // DalreroWriteNavigation is checked before the generic list.
            if (DalreroWriteNavigation.match(uriPathSegments)) {
                DalreroWriteNavigation.instance(uriPathSegments)
            } else {
                getPalcyNavigationList(target)
                    .find { it.equalsPath(uriPathSegments) }
            }
        }
    }
}

/**
 * NOTE: targetStringは動的にインスタンスを作成すると必要になる生成用のKeyに使う。
 */
private fun getPalcyNavigationList(targetString: String): List<PalcyNavigation> =
    PalcyNavigation::class.sealedSubclasses.mapNotNull { klass ->
        klass.objectInstance ?: createInstance(klass, targetString)
    }

/**
 * Fills each primary-constructor parameter by its type: String gets the target, Int gets the
 * target parsed or 0 (so "abc" gives 0), and anything else gets null.
 */
@Suppress("MagicNumber")
private fun createInstance(kClass: KClass<out PalcyNavigation>, target: String): PalcyNavigation? =
    kClass.primaryConstructor?.let {
        it.callBy(
            it.parameters.associateWith { param ->
                when (param.type) {
                    String::class.starProjectedType -> target
                    Int::class.starProjectedType -> target.toIntOrNull() ?: 0
                    else -> null
                }
            },
        )
    }

/**
 * These constants are used to build every PalcyNavigation.uri and to decide which URLs count as
 * in-app.
 */
const val SCHEME_PALCY = "palcy"
const val HOST_PALCY = "palcy.jp"
const val PATH_SEGMENT_COMICS = "comics"
const val PATH_SEGMENT_FEATURES = "features"
const val PATH_SUPPORT = "support"
