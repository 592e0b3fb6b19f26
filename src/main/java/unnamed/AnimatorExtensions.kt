package unnamed

import android.view.View
import android.view.ViewPropertyAnimator

/** Sets the duration in milliseconds and returns the animator, as setDuration does. */
fun ViewPropertyAnimator.withDuration(durationMs: Long): ViewPropertyAnimator =
    AnimatorHelper.setDuration(this, durationMs)

fun ViewPropertyAnimator.withDurationMs(durationMs: Long): ViewPropertyAnimator = withDuration(durationMs)

/** Sets the duration of [view]'s animator (the receiver, from view.animate()). */
fun ViewPropertyAnimator.applyDuration(view: View, durationMs: Long): ViewPropertyAnimator =
    withDuration(durationMs)
