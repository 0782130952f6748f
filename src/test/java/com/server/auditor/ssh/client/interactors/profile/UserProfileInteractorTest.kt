/*
 * Checks UserProfileInteractor's answers before logout, data reload and confirmed logout. The
 * interactor is built from AppSettings, its insensitive key-value repository and the SSH key
 * table, with a proxy callback that records each callback name. One test shows that logout and
 * reload answers follow setSyncEnabled. The other shows that a confirmed logout reports whether
 * any SSH key has a biometric alias.
 */
package com.server.auditor.ssh.client.interactors.profile

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The profile's checks before logging out and reloading: an account whose data is not synced is warned first. */
@RunWith(RobolectricTestRunner::class)
class UserProfileInteractorTest {
    private val calls = mutableListOf<String>()
    private val settings = AppSettings.getInstance()
    private val interactor = UserProfileInteractor(
        settings, settings.insensitiveKeyValueRepository, App.getInstance().sshKeyDBAdapter,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserProfileInteractor.Callback::class.java)) { _, method, _ ->
            calls.add(method.name).let { null }
        } as UserProfileInteractor.Callback
    )

    @Test
    fun logoutAndReloadFollowWhetherTheAccountSyncs() {
        // Before setSyncEnabled(true), logout reports an expired subscription and reload reports
        // that the feature is unavailable.
        interactor.logout()
        interactor.reloadData()
        settings.setSyncEnabled(true)
        interactor.logout()
        interactor.reloadData()
        assertEquals(listOf("onSubscriptionIsExpired", "onReloadDataFeatureIsUnavailable", "onSubscriptionIsNotExpired", "onReloadDataFeatureIsAvailable"), calls)
    }

    @Test
    fun aConfirmedLogoutAsksAboutBiometricKeysOnlyWhenThereAreSome() {
        interactor.positiveLogout()
        // Only this key's biometricAlias differs from an ordinary key, and that makes the second
        // confirmed logout report biometric keys.
        App.getInstance().sshKeyDBAdapter.add(SshKeyDBModel("device key", "", "", "").apply { biometricAlias = "alias" })
        interactor.positiveLogout()
        assertEquals(listOf("onNoBiometricKeys", "onHasBiometricKeys"), calls)
    }
}
