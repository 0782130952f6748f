package com.server.auditor.ssh.client.navigation.teamtrialviasharing

import android.text.Editable
import android.text.TextWatcher

/** Hands each edit of the team name field to the company-details step. */
class TeamNameTextWatcher(private val screen: CreateTeamTrialCompanyDetails) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = screen.onTeamNameChanged(s?.toString().orEmpty())
}
