package com.server.auditor.ssh.client.synchronization

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/** The pwned-passwords range lookup: suffixes of the SHA-1 hashes that start with the prefix. */
interface HaveIBeenPwnedRestInterface {
    @GET("range/{prefix}")
    fun requestHashes(@Path("prefix") prefix: String): Call<String>
}
