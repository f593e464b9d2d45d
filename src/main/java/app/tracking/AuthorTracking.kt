/*
 * Describes analytics events for taps on an author page as sealed subclasses, each carrying the
 * author and the tapped item. Every subclass logs a Firebase event through trackFirebase, using
 * bundles keyed by ParamKey. Only ComicTap and ProductUrlTap also implement ReproTrackable; their
 * notifyPermission sends a Repro event with literal snake-case keys. Whoever handles TrackingEvent
 * values decides when and whether these methods run.
 */
package app.tracking

import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import io.repro.android.Repro
import jp.rallelix.da.modules.model.palcy.Author
import jp.rallelix.da.modules.model.palcy.AuthorProduct
import jp.rallelix.da.modules.model.palcy.AuthorSns
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.Link
import jp.rallelix.da.modules.wrapper.tracker.firebase.AnalyticsEvent
import jp.rallelix.da.modules.wrapper.tracker.firebase.FirebaseTrackable
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey
import app.repro.ReproTrackable
import app.tracker.TrackingEvent

sealed class AuthorTracking : TrackingEvent {

    /**
     * 「作者の連載作品」タップ
     */
    data class ComicTap(private val author: Author, private val comic: ComicShrink) :
        AuthorTracking(), ReproTrackable, FirebaseTrackable {
        /**
         * Sends the comic and author ids and names to Repro under the Japanese event title; the
         * same four values go to Firebase below under ParamKey names.
         */
        override fun notifyPermission() {
            Repro.track("【タップ】作家の連載作品", mapOf("comic_id" to comic.id, "comic_title" to comic.title, "author_id" to author.id, "author_name" to author.name))
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.AUTHOR_TAP_COMIC.key, bundleOf(
                    ParamKey.COMIC_ID.key to comic.id,
                    ParamKey.COMIC_TITLE.key to comic.title,
                    ParamKey.AUTHOR_ID.key to author.id,
                    ParamKey.AUTHOR_NAME.key to author.name,
                )
            )
        }

        /**
         * Replaces the generated data-class string, dropping the "Tap" suffix from the label while
         * still printing both private fields.
         */
        override fun toString(): String = "Comic(author=$author, comic=$comic)"
    }

    /**
     * 「作者の単行本」タップ
     */
    data class ProductTap(private val author: Author, private val product: AuthorProduct) :
        AuthorTracking(), FirebaseTrackable {
        /**
         * This class is not ReproTrackable, so this Firebase event is the only report of a product
         * tap.
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.AUTHOR_TAP_PURCHASE_BUTTON.key, bundleOf(
                    ParamKey.AUTHOR_ID.key to author.id,
                    ParamKey.AUTHOR_NAME.key to author.name,
                    ParamKey.PRODUCT_ID.key to product.id,
                    ParamKey.PRODUCT_TITLE.key to product.title,
                )
            )
        }

        override fun toString(): String = "Product(author=$author, product=$product)"
    }

    /**
     * 「作者の単行本リンク」タップ
     */
    data class ProductUrlTap(
        private val author: Author,
        private val product: AuthorProduct,
        private val link: Link
    ) : AuthorTracking(), ReproTrackable, FirebaseTrackable {
        /**
         * The Repro event carries the link URL and the product fields but no author data. The
         * Firebase event below instead carries the link title and the author fields.
         */
        override fun notifyPermission() {
            Repro.track("【タップ】単行本リンク", mapOf("purchase_url" to link.url, "product_id" to product.id, "product_title" to product.title))
        }

        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.AUTHOR_TAP_PURCHASE_LINK.key, bundleOf(
                    ParamKey.AUTHOR_ID.key to author.id,
                    ParamKey.AUTHOR_NAME.key to author.name,
                    ParamKey.PRODUCT_ID.key to product.id,
                    ParamKey.PRODUCT_TITLE.key to product.title,
                    ParamKey.LINK_TITLE.key to link.title,
                )
            )
        }

        override fun toString(): String = "ProductUrl(author=$author, product=$product, link=$link)"
    }

    /**
     * 「作者のSNSリンク」タップ
     */
    data class SnsTap(private val author: Author, private val authorSns: AuthorSns) :
        AuthorTracking(), FirebaseTrackable {
        /**
         * The SNS type is sent as its enum constant name, lowercased by Kotlin's
         * locale-independent lowercase(), so a constant named FOO_BAR is logged as "foo_bar".
         */
        override fun trackFirebase(instance: FirebaseAnalytics) {
            instance.logEvent(
                AnalyticsEvent.AUTHOR_TAP_SNS.key, bundleOf(
                    ParamKey.AUTHOR_ID.key to author.id,
                    ParamKey.AUTHOR_NAME.key to author.name,
                    ParamKey.SNS_TYPE.key to authorSns.snsType.name.lowercase(),
                )
            )
        }

        override fun toString(): String = "Sns(author=$author, authorSns=$authorSns)"
    }
}
