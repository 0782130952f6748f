/*
 * Shows the master password unlock screen and acts as the view that PinScreenPresenter drives. In
 * onViewCreated it fetches the activity-scoped PinScreenViewModel and registers itself with it.
 * The presenter then calls the interface methods to toggle the progress bar, error label, input
 * field and unlock button. Each method finds its widgets inside a lifecycleScope coroutine, so the
 * change waits until the fragment is started, or resumed for the error strings. The nested object
 * gives click handling a static entry point into the presenter.
 */
package com.server.auditor.ssh.client.pincode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.rengwuxian.materialedittext.MaterialEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds

class MasterPasswordUnlockFragment: Fragment(), PinScreenPresenter.MasterPasswordUnlockView {

    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pinPresenter: PinScreenPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.master_password_unlock_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        // Scoping to the activity returns the same instance to every caller using that activity,
        // and it survives configuration changes. The assignment compiles only because
        // PinScreenViewModel implements PinScreenPresenter.
        pinPresenter = ViewModelProvider(activity).get(PinScreenViewModel::class.java)
        // Registration comes after inflation because every view method looks up widgets through
        // view.
        pinPresenter.updateFragmentView(this)
    }

    override fun showInvalidPasswordError() {
        // Waits for the resumed state to resolve the string, then hands off to
        // showAuthorizationError, which starts its own started-gated coroutine.
        lifecycleScope.launchWhenResumed {
            val errorText = this@MasterPasswordUnlockFragment.getString(R.string.incorrect_password)
            showAuthorizationError(errorText)
        }
    }

    override fun showUnexpectedError() {
        lifecycleScope.launchWhenResumed {
            val errorText =
                this@MasterPasswordUnlockFragment.getString(R.string.login_registration_unexpected_error)
            showAuthorizationError(errorText)
        }
    }

    override fun initViews() {
        lifecycleScope.launchWhenStarted {
            // The lookups run inside the coroutine, so they happen only once the fragment is
            // started and its view exists.
            view?.findViewById<MaterialButton?>(ViewIds.unlock_button)!!.apply {
                setOnClickListener(ForwardClickListener(this@MasterPasswordUnlockFragment))
            }

            view?.findViewById<TextView?>(ViewIds.password_edit_field)!!.apply {
                addTextChangedListener(PasswordTextWatcher(this@MasterPasswordUnlockFragment))
            }
        }
    }

    override fun showRequestProgress(status: String) {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<ProgressBar>(ViewIds.progress_request)!!
                .visibility = View.VISIBLE

            view?.findViewById<AppCompatTextView>(ViewIds.request_status)!!
                .apply {
                    this.visibility = View.VISIBLE
                    // The status string is shown as-is beside the progress bar.
                    this.text = status
                }
        }
    }

    override fun hideRequestProgress() {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<ProgressBar>(ViewIds.progress_request)!!
                .visibility = View.GONE

            view?.findViewById<AppCompatTextView>(ViewIds.request_status)!!
                .visibility = View.GONE
        }
    }

    override fun disablePasswordInputField() {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<MaterialEditText>(ViewIds.password_edit_field)!!.isEnabled = false
        }
    }

    override fun enablePasswordInputField() {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<MaterialEditText>(ViewIds.password_edit_field)!!.isEnabled = true
        }
    }

    override fun showAuthorizationError(message: String) {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<AppCompatTextView>(ViewIds.error_text)!!.apply {
                text = message
                visibility = View.VISIBLE
            }
        }
    }

    override fun hideAuthorizationError() {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<AppCompatTextView>(ViewIds.error_text)!!.apply {
                // The text is cleared as well as hidden, so an old message is not shown again if
                // the label is later made visible without new text.
                text = ""
                visibility = View.GONE
            }
        }
    }

    override fun enableUnlockButton() {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<MaterialButton>(ViewIds.unlock_button)!!.isEnabled = true
        }
    }

    override fun disableUnlockButton() {
        lifecycleScope.launchWhenStarted {
            view?.findViewById<MaterialButton>(ViewIds.unlock_button)!!.isEnabled = false
        }
    }

    object MasterPasswordUnlockFragmentInitViews {
        /**
         * Compiles onUnlockClick as a static JVM method on the object.
         */
        @JvmStatic
        fun onUnlockClick(fragment: MasterPasswordUnlockFragment, view: View) {
            // The nested object can read the private pinPresenter because it is declared inside
            // the class.
            fragment.pinPresenter.onUnlockButtonClick()
        }
    }
}
