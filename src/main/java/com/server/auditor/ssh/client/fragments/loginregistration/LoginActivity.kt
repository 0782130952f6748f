package com.server.auditor.ssh.client.fragments.loginregistration

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

/**
 * Hosts the sign-in and sign-up flow. The intent's action picks the first screen, login
 * ("loginFlowAction", also any other action), registration ("registrationFlowAction") or re-login
 * with the account password ("masterPasswordFlowAction"), and its extras are that screen's arguments.
 */
class LoginActivity : TransparentStatusBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_container)
        val navHost = supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment
        val controller = navHost.navController
        val graph = controller.navInflater.inflate(R.navigation.login_registration_flow)
        graph.setStartDestination(
            when (intent.action) {
                REGISTRATION_FLOW_ACTION -> R.id.registration
                MASTER_PASSWORD_FLOW_ACTION -> R.id.masterPassword
                else -> R.id.login
            }
        )
        controller.setGraph(graph, intent.extras)
    }

    companion object {
        const val REGISTRATION_FLOW_ACTION = "registrationFlowAction"
        const val MASTER_PASSWORD_FLOW_ACTION = "masterPasswordFlowAction"
    }
}
