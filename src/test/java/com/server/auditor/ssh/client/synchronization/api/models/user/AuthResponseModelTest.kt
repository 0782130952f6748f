/*
 * Writes a Login2faAuthResponseModel into an Android Parcel and reads it back through its CREATOR,
 * checking that the trailing boolean flag and the wrapped AuthResponseModel come out intact: its
 * API key, its email and its bulk answer with the nested TeamResponse.
 */
package com.server.auditor.ssh.client.synchronization.api.models.user

import android.os.Parcel
import com.server.auditor.ssh.client.contracts.auth.Login2faAuthResponseModel
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sign-in answer passed to the next screen arrives whole, flag after it. */
@RunWith(RobolectricTestRunner::class)
class AuthResponseModelTest {

    @Test
    fun signInAnswerSurvivesTheParcel() {
        val bulk = BulkAccountResponse(
            null, null, null, null, null,
            TeamResponse(5, "owner@example.com", "Owner", 1, false, 3, 5, "Ops", false, listOf("edit"))
        )
        val sent = Login2faAuthResponseModel(AuthResponseModel(ApiKey("me@example.com", "key", "c2FsdA==", "aG1hYw=="), bulk), true)
        val parcel = Parcel.obtain()
        sent.writeToParcel(parcel, 0)
        // Rewinding to position 0 is needed before reading, or createFromParcel would start after
        // the written data.
        parcel.setDataPosition(0)

        val received = Login2faAuthResponseModel.CREATOR.createFromParcel(parcel)

        assertTrue(received.isLoggedInToTeamWithPersonalData)
        assertEquals("key", received.authResponseModel.apiKey!!.key)
        assertEquals("me@example.com", received.authResponseModel.email)
        // The received bulk answer is compared with the sent object through equals.
        assertEquals(bulk, received.authResponseModel.bulkAccountResponse)
        parcel.recycle()
    }
}
