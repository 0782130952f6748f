package com.server.auditor.ssh.client.portforwarding

/**
 * Checks a port typed into a port-forwarding wizard step and reports the verdict to its listener:
 * empty text hides the error but leaves the port incorrect, text that is not a port from 1 to
 * 65535 shows the error.
 */
class PortChecker(private val listener: DataRuleListener) {

    interface DataRuleListener {
        fun onHideErrorMessage()
        fun onShowErrorMessage()
        fun onPortNumberIncorrect()
        fun onPortNumberCorrect()
    }

    fun checkPortNumber(text: CharSequence) {
        if (text.isBlank()) {
            listener.onHideErrorMessage()
            listener.onPortNumberIncorrect()
            return
        }
        val port = text.toString().trim().toIntOrNull()
        if (port == null || port !in 1..65535) {
            listener.onShowErrorMessage()
            listener.onPortNumberIncorrect()
        } else {
            listener.onHideErrorMessage()
            listener.onPortNumberCorrect()
        }
    }
}
