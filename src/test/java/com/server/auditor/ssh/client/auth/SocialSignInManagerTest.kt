/*
 * Starts the sign-in from a bare Activity built and set up by Robolectric. It records every
 * callback the manager makes through a dynamic Proxy. Idling the main looper runs the work the
 * manager queued there, so the callback arrives before the assertion. Exactly one error callback
 * is expected.
 */
package com.server.auditor.ssh.client.auth

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Sign-in with Apple goes through Firebase, which is not available here: the attempt ends in the sign-in screen's error. */
@RunWith(RobolectricTestRunner::class)
class SocialSignInManagerTest {
    private val calls = mutableListOf<String>()

    @Test
    fun appleSignInEndsInAnError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SocialSignInManager.SignInCallback::class.java)) { _, method, args ->
            calls.add(method.name + (args?.joinToString(",", "(", ")") ?: "()"))
            null
        } as SocialSignInManager.SignInCallback

        SocialSignInManager(activity, callback).startAppleSignIn()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("onAppleError(Unable to auth with firebase)"), calls)
    }
}
