/*
 * Abstracts the in-app review sequence: obtain a ReviewInfo first, then pass it to
 * launchReviewFlow.
 */
package app.review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

interface ReviewManager {

    suspend fun requestReviewInfo(): ReviewInfo

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void>
}
