/*
 * Delegates both calls to the Play Core review manager created from the Application; the
 * suspending ktx requestReview extension awaits the request, and launching returns the library
 * Task so callers can observe completion.
 */
package app.review

import android.app.Activity
import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.ktx.requestReview

class ReviewManagerImpl(app: Application) : ReviewManager {
    private val reviewManager = ReviewManagerFactory.create(app)

    override suspend fun requestReviewInfo(): ReviewInfo {
        return reviewManager.requestReview()
    }

    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
        return reviewManager.launchReviewFlow(activity, reviewInfo)
    }
}
