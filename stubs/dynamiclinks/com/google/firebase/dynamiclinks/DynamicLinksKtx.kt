// Stand-in for the Kotlin extensions of Firebase Dynamic Links, which the registry does not serve (only the
// Java API of firebase-dynamic-links 18.0.0 is there). Written from the app's one caller: each builder block
// fills a small holder, and the served Java builder does the work.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

class DynamicLinkSpec {
    var link: Uri? = null
    var domainUriPrefix: String? = null
    internal val builder: DynamicLink.Builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
}

class AndroidParametersSpec {
    var minimumVersion: Int = 0
}

class IosParametersSpec {
    var appStoreId: String? = null
    var minimumVersion: String? = null
}

class SocialMetaTagParametersSpec {
    var title: String? = null
    var description: String? = null
    var imageUrl: Uri? = null
}

fun FirebaseDynamicLinks.shortLinkAsync(suffix: Int, init: DynamicLinkSpec.() -> Unit): Task<ShortDynamicLink> {
    val spec = DynamicLinkSpec().apply(init)
    spec.link?.let { spec.builder.setLink(it) }
    spec.domainUriPrefix?.let { spec.builder.setDomainUriPrefix(it) }
    return spec.builder.buildShortDynamicLink(suffix)
}

fun DynamicLinkSpec.androidParameters(packageName: String, init: AndroidParametersSpec.() -> Unit) {
    val spec = AndroidParametersSpec().apply(init)
    builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder(packageName).setMinimumVersion(spec.minimumVersion).build())
}

fun DynamicLinkSpec.iosParameters(bundleId: String, init: IosParametersSpec.() -> Unit) {
    val spec = IosParametersSpec().apply(init)
    val ios = DynamicLink.IosParameters.Builder(bundleId)
    spec.appStoreId?.let { ios.setAppStoreId(it) }
    spec.minimumVersion?.let { ios.setMinimumVersion(it) }
    builder.setIosParameters(ios.build())
}

fun DynamicLinkSpec.socialMetaTagParameters(init: SocialMetaTagParametersSpec.() -> Unit) {
    val spec = SocialMetaTagParametersSpec().apply(init)
    val social = DynamicLink.SocialMetaTagParameters.Builder()
    spec.title?.let { social.setTitle(it) }
    spec.description?.let { social.setDescription(it) }
    spec.imageUrl?.let { social.setImageUrl(it) }
    builder.setSocialMetaTagParameters(social.build())
}
