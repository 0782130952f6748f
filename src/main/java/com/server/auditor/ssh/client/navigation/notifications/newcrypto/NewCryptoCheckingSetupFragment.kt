/*
 * Shows a screen with a spinning progress wheel, a hidden success image and a "do it later"
 * button, all driven by a presenter. In onViewCreated the fragment gets an activity-scoped
 * NewCryptoViewModel as its presenter and registers itself as the view. The presenter then calls
 * back initViews, showSuccessCheckMark, hideDoItLaterButton and animateFullProgress. Each of these
 * defers its UI change until the fragment is started.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import com.pnikosis.materialishprogress.ProgressWheel
import com.server.auditor.ssh.client.R

class NewCryptoCheckingSetupFragment() : Fragment(R.layout.new_crypto_checking_setup),
    CheckingSetupPresenter.CheckingSetupView {

    /**
     * Assigned only in onViewCreated, so a click handled before then would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: CheckingSetupPresenter

    override fun initViews() {
        // launchWhenStarted holds the block until the lifecycle is at least STARTED; the casts
        // throw if view is null at that point.
        lifecycleScope.launchWhenStarted {
            (view?.findViewById<View>(R.id.do_it_later_button) as MaterialButton).setOnClickListener(DoItLaterClickListener(this@NewCryptoCheckingSetupFragment))
            (view?.findViewById<View>(R.id.success_image) as SimpleDraweeView).visibility = View.GONE
            (view?.findViewById<View>(R.id.checking_progress) as ProgressWheel).spin()
        }
    }

    private fun doItLaterClick(v: View?) {
        presenter.onDoItLaterClick()
    }

    /**
     * Gives code outside this class a static route to the private doItLaterClick.
     */
    object InitViewsCoroutine {
        @JvmStatic
        fun handleDoItLaterClick(fragment: NewCryptoCheckingSetupFragment, v: View?) = fragment.doItLaterClick(v)
    }

    override fun showSuccessCheckMark() {
        lifecycleScope.launchWhenStarted {
            (view?.findViewById<View>(R.id.success_image) as SimpleDraweeView).visibility = View.VISIBLE
        }
    }

    override fun hideDoItLaterButton() {
        lifecycleScope.launchWhenStarted {
            (view?.findViewById<View>(R.id.do_it_later_button) as MaterialButton).visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        // Scoping to the activity means every fragment of that activity shares one
        // NewCryptoViewModel instance.
        presenter = ViewModelProvider(activity).get(NewCryptoViewModel::class.java)
        // Runs after presenter is set, so callbacks made during registration can reach it.
        presenter.onCheckingSetupViewCreated(this)
    }

    override fun animateFullProgress() {
        lifecycleScope.launchWhenStarted {
            val spinSpeed = 1f
            val progress = 1f

            (view?.findViewById<View>(R.id.checking_progress) as ProgressWheel).spinSpeed = spinSpeed
            (view?.findViewById<View>(R.id.checking_progress) as ProgressWheel).progress = progress
        }
    }
}
