/*
 * Builds a one-off system biometric prompt with the given title and a cancel button labelled with
 * the platform's own cancel string, then starts authentication at once; the outcome goes to the
 * caller's callback, run on the caller's executor.
 */
package com.server.auditor.ssh.client.pincode.pattern

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

/**
 * Shows the system biometric prompt over the given activity.
 */
object BiometricPromptHelper {

    @JvmStatic
    fun authenticate(
        activity: FragmentActivity,
        title: String,
        executor: Executor,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(activity.getString(android.R.string.cancel))
            .build()
        BiometricPrompt(activity, executor, callback).authenticate(promptInfo)
    }
}
