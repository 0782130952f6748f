package com.server.auditor.ssh.client.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * Button with three states: default (its text, clickable), indeterminate (busy, not clickable) and
 * complete (done: the complete listener runs, then the button goes back to default unless told to stay).
 */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    sealed class ButtonState {
        object DefaultState : ButtonState()
        object NormalState : ButtonState()
        object IdleState : ButtonState()
        object LoadingState : ButtonState()
        object DoneState : ButtonState()
        object CompleteState : ButtonState()
    }

    private var defaultText: CharSequence? = null
    private var onComplete: () -> Unit = {}

    fun setOnCompleteListener(listener: () -> Unit) {
        onComplete = listener
    }

    /** The text of the default state, shown now or when the button comes back to it. */
    fun setNormalText(normalText: String) {
        if (defaultText == null) text = normalText else defaultText = normalText
    }

    fun setDefaultButtonState() {
        defaultText?.let { text = it }
        defaultText = null
        isEnabled = true
    }

    fun setIndeterminateButtonState() {
        if (defaultText == null) defaultText = text
        text = "\u2026"
        isEnabled = false
    }

    @JvmOverloads
    fun setCompleteButtonState(resetAfterComplete: Boolean = true) {
        if (defaultText == null) defaultText = text
        text = "\u2713"
        isEnabled = false
        onComplete()
        if (resetAfterComplete) post(ProgressButtonResetRunnable(this))
    }

    companion object {
        @JvmStatic
        fun resetProgress(button: ProgressButton) {
            button.setDefaultButtonState()
        }
    }
}
