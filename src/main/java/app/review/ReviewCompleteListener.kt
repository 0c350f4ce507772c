package app.review

import android.app.Activity
import app.web.ReviewPromptTracker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Receives the store's answer to a review request: when it can review, the in-app review flow is
 * launched over [activity]; when it cannot, the prompt counts as dismissed.
 */
class ReviewCompleteListener(
    private val manager: ReviewManager,
    private val activity: Activity,
    private val tracker: ReviewPromptTracker,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            manager.launchReviewFlow(activity, task.result)
        } else {
            tracker.dismiss()
        }
    }
}
