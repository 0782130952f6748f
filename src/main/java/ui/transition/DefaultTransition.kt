package ui.transition

import androidx.transition.AutoTransition

/** The transition the plan overview uses for its cards: fade out, move, fade in. */
class DefaultTransition : AutoTransition()
