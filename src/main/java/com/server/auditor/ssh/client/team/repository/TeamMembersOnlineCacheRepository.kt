package com.server.auditor.ssh.client.team.repository

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.server.auditor.ssh.client.keystorage.KeyValueStorage

/** The team's members with their online state, kept per team in the key-value storage. */
class TeamMembersOnlineCacheRepository(
    private val keyValueStorage: KeyValueStorage,
    private val gson: Gson
) {
    data class TeamMember(val userId: Long, val email: String, val isOnline: Boolean, val image: String?) {
        val imageUri: Uri? get() = image?.let(Uri::parse)
    }

    private val members = MutableLiveData<List<TeamMember>>(emptyList())
    private var key: String? = null

    val teamMembers: LiveData<List<TeamMember>> get() = members

    /** Switches the cache to the team and hands out the members stored for it. */
    fun setTeamId(teamId: Int) {
        key = KEY_PREFIX + teamId
        val json = keyValueStorage.getBytes(key, ByteArray(0)).takeIf { it.isNotEmpty() }?.toString(Charsets.UTF_8)
        members.postValue(json?.let { gson.fromJson(it, Array<TeamMember>::class.java).toList() } ?: emptyList())
    }

    /** Stores the team's members for the current team and hands them out. */
    fun update(teamMembers: List<TeamMember>) {
        key?.let { keyValueStorage.putBytes(it, gson.toJson(teamMembers).toByteArray(Charsets.UTF_8)) }
        members.postValue(teamMembers)
    }

    fun clear() {
        key?.let { keyValueStorage.remove(it) }
        members.postValue(emptyList())
    }

    private companion object {
        const val KEY_PREFIX = "team_members_online_"
    }
}
