package com.server.auditor.ssh.client.navigation.updater

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.server.auditor.ssh.client.R

/**
 * Thanks the user once a subscription purchase has gone through.
 */
class ThanksForSubscribing : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_thanks_for_subscribing)
        findViewById<View>(R.id.thanks_done_button).setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ThanksForSubscribing::class.java))
        }
    }
}
