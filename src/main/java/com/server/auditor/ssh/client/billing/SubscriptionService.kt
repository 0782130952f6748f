/*
 * Builds one JSON POST from the app's package name, the subscription id and the purchase token,
 * and signs it with the stored API key. Callers learn the outcome only from the event bus. OkHttp
 * runs the request and its callbacks on its own threads, so the events are posted off the caller's
 * thread.
 */
package com.server.auditor.ssh.client.billing

import android.app.Activity
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.SubscriptionNotRestoredEvent
import com.server.auditor.ssh.client.synchronization.SubscriptionRestoredEvent
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.utils.EventBusProvider
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Hands a store purchase to the signed-in account on the cloud API. When the server takes it as
 * the account's subscription, a SubscriptionRestoredEvent follows on the event bus; a refusal or a
 * network failure posts a SubscriptionNotRestoredEvent with the reason.
 */
class SubscriptionService {

    fun updateSubscription(activity: Activity, purchaseToken: String, subscriptionId: String) {
        val apiKey = AppSettings.getInstance().apiKey
        // Without a stored key no request is sent, but the refusal still arrives as an event, so
        // listeners handle both outcomes the same way.
        if (apiKey == null) {
            EventBusProvider.get().post(SubscriptionNotRestoredEvent("Not signed in"))
            return
        }
        val purchase = JsonObject().apply {
            addProperty("package_name", activity.packageName)
            addProperty("subscription_id", subscriptionId)
            addProperty("purchase_token", purchaseToken)
        }
        // The path is resolved against the Retrofit base URL, so it is appended when the base ends
        // in a slash. The !! throws if resolution yields no URL.
        val request = Request.Builder()
            .url(RetrofitHelper.getRetrofit().baseUrl().resolve(SUBSCRIPTION_PATH)!!)
            .header("Authorization", "DeviceToken ${apiKey.key}")
            .post(purchase.toString().toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // An exception without a message falls back to the fixed text.
                EventBusProvider.get().post(SubscriptionNotRestoredEvent(e.message ?: "Network error"))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path. Any status outside 200 to 299 becomes,
                // for example, "Error code 404".
                response.use {
                    EventBusProvider.get().post(
                        if (it.isSuccessful) SubscriptionRestoredEvent()
                        else SubscriptionNotRestoredEvent("Error code ${it.code}")
                    )
                }
            }
        })
    }

    private companion object {
        const val SUBSCRIPTION_PATH = "api/v1/account/subscription/google/"
    }
}
