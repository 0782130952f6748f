/*
 * Both methods hand the scene root to TransitionManager, the first with its default AutoTransition
 * and the second with a transition the caller picks.
 */
package ui.transition

import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionManager

/** Animates the next layout change below a scene root. */
object TransitionUtils {
    /**
     * Call before changing the views, since the current layout is captured here and the change is
     * animated on the next layout pass.
     */
    fun beginDelayedTransition(sceneRoot: ViewGroup) {
        TransitionManager.beginDelayedTransition(sceneRoot)
    }

    fun beginDelayedTransitionWith(sceneRoot: ViewGroup, transition: Transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition)
    }
}
