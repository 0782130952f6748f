/*
 * Team member record parsed by Gson, with each property bound to its snake_case JSON key, such as
 * user_id.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

data class TeamMemberResponse(

    @SerializedName("id")
    val id: Long,

    @SerializedName("user_id")
    val userId: Long,

    @SerializedName("type")
    val type: String,

    @SerializedName("email")
    val email: String
)
