package com.server.auditor.ssh.client.fragments.team.trialexpired

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.isVisible
import com.server.auditor.ssh.client.R

/**
 * Ends an image fade of the clarification dialog: an image fading in is shown when the fade
 * starts, one fading out leaves the layout when the fade ends.
 */
open class ImageFadeListener(
    private val dialog: TeamTrialExpiredClarificationDialog,
    private val isVisible: Boolean,
    private val imageId: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (isVisible) dialog.view?.findViewById<View>(imageId)?.isVisible = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!isVisible) dialog.view?.findViewById<View>(imageId)?.isVisible = false
    }
}

class PhoneImageAnimatorListener(dialog: TeamTrialExpiredClarificationDialog, isVisible: Boolean) :
    ImageFadeListener(dialog, isVisible, R.id.phone_image)

class DoggoImageAnimatorListener(dialog: TeamTrialExpiredClarificationDialog, isVisible: Boolean) :
    ImageFadeListener(dialog, isVisible, R.id.doggo_image)

class DudeImageAnimatorListener(dialog: TeamTrialExpiredClarificationDialog, isVisible: Boolean) :
    ImageFadeListener(dialog, isVisible, R.id.dude_image)
