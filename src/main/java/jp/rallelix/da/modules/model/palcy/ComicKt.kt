/*
 * Shares a comic by requesting a short Firebase Dynamic Link for its share URL and then opening a
 * send chooser with the share message and that link. The link settings come from the DynamicLinks
 * object registered in Koin. The social preview uses the comic's title, summary and OG image.
 */
@file:JvmName("ComicKt")

package jp.rallelix.da.modules.model.palcy

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.google.firebase.Firebase
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.androidParameters
import com.google.firebase.dynamiclinks.dynamicLinks
import com.google.firebase.dynamiclinks.iosParameters
import com.google.firebase.dynamiclinks.shortLinkAsync
import com.google.firebase.dynamiclinks.socialMetaTagParameters

import jp.rallelix.da.modules.core.interfaces.DynamicLinks

import org.koin.android.ext.android.getKoin

fun Comic.share(activity: FragmentActivity, chooserTitle: String) {
    // Resolved from the activity's Koin container, so a DynamicLinks definition must be registered
    // before sharing.
    val dynamicLinks: DynamicLinks = activity.getKoin().get()
    // The SHORT suffix asks for a path only long enough to be unique.
    Firebase.dynamicLinks.shortLinkAsync(
        ShortDynamicLink.Suffix.SHORT
    ) {
        link = Uri.parse(shareUrl)
        // The domain prefix, package, bundle and store values come from the DynamicLinks registered
        // in Koin.
        domainUriPrefix = dynamicLinks.domainUriPrefix
        androidParameters(dynamicLinks.androidPackageName) {
            minimumVersion = dynamicLinks.androidMinimumVersion
        }
        iosParameters(dynamicLinks.iosBundleId) {
            appStoreId = dynamicLinks.iosAppStoreId
            minimumVersion = dynamicLinks.iosMinimumVersion
        }
        socialMetaTagParameters {
            title = this@share.title
            description = summary
            imageUrl = Uri.parse(ogImageUrl)
        }
    }.addOnSuccessListener { shortDynamicLink ->
        val text = "$shareMessage ${shortDynamicLink.shortLink?.toString()}"
        // Runs only when the link request succeeds, so a failed request shows no chooser.
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Wrapping the intent in a chooser makes the user pick a target app under chooserTitle.
        activity.startActivity(Intent.createChooser(sendIntent, chooserTitle))
    }
}
