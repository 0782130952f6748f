/*
 * Fills the progress bar from 0 to 100 over 1.5 seconds when the presenter asks, and tells the
 * presenter when the fill starts and ends. It moves on to the desktop promo screen when the
 * presenter calls onAnimationFinished.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.widget.ProgressBar
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.BackUpAndSyncProgressView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncProgressScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** Back up and sync is being set up: a bar fills, then the desktop apps are offered. */
class BackUpAndSyncProgressScreen : MvpAppCompatFragment(R.layout.back_up_and_sync_progress_screen), BackUpAndSyncProgressView {

    private val presenter by moxyPresenter { BackUpAndSyncProgressScreenPresenter() }

    override fun initView() {
    }

    override fun startAnimation() {
        whenStarted {
            // ObjectAnimator drives the bar through its progress setter, from 0 up to 100 in 1500
            // ms.
            ObjectAnimator.ofInt(requireView().findViewById<ProgressBar>(R.id.progress), "progress", 0, 100).apply {
                duration = 1500
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) = presenter.onAnimationStart()

                    // Animator calls onAnimationEnd after a cancel too, so the presenter hears the
                    // end either way.
                    override fun onAnimationEnd(animation: Animator) = presenter.onAnimationEnd()
                })
            }.start()
        }
    }

    override fun onAnimationFinished() {
        whenStarted {
            findNavController().navigate(BackUpAndSyncProgressScreenDirections.toDesktopPromoScreen())
        }
    }
}
