/*
 * Bottom sheet dialog that ignores back presses; it is the window built for every
 * TeamTrialExpiredDialog.
 */
package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class NonCancelableTeamTrialDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    override fun onBackPressed() {
        //Disable back press
    }
}
