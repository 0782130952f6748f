package com.server.auditor.ssh.client.pincode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R

/**
 * Tells the user that the lock is closed against repeated attempts.
 */
class AttackShieldFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.attack_shield_fragment_layout, container, false)
    }
}
