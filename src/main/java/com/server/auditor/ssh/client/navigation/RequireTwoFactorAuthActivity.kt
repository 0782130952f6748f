package com.server.auditor.ssh.client.navigation

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R

/**
 * Hosts the two-factor screens. Turning it off starts at the account password; turning it on starts
 * at the choice of provider, or, for any other start destination, at the screen that asks for it.
 * The intent's extras are the first screen's arguments.
 */
class RequireTwoFactorAuthActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.require_two_factor_auth_activity)
        val navController = (supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.require_two_factor_auth_flow)
        graph.setStartDestination(
            when {
                intent.action == ACTION_DISABLE -> R.id.requireTwoFactorAuthPassword
                intent.getStringExtra(EXTRA_START_DESTINATION) == PLAIN_DESTINATION -> R.id.chooseTwoFactorProvider
                else -> R.id.configure_two_factor_auth
            }
        )
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        const val ACTION_DISABLE = "actionTwoFactorDisable"
        const val EXTRA_START_DESTINATION = "startDestination"
        const val PLAIN_DESTINATION = "plainTwoFactorAuthDestination"
    }
}
