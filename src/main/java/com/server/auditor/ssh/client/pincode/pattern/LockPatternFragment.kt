/*
 * Runs a lock-pattern screen as a passive view for a presenter that is shared at activity scope.
 * onViewCreated fetches that presenter and registers this fragment with it. After that, the
 * presenter calls the View methods, and each one queues its UI change on the lifecycle scope so it
 * runs only once the fragment reaches the needed state. Pattern gestures go back through the
 * nested listener, and button clicks call presenter methods directly. Widgets are looked up by id
 * on every call, so no view references are kept between calls.
 */
package com.server.auditor.ssh.client.pincode.pattern

import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.pincode.PinScreenPresenter
import com.server.auditor.ssh.client.pincode.PinScreenViewModel
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView

class LockPatternFragment : Fragment(), PinScreenPresenter.View {

    /**
     * Assigned in onViewCreated; any listener or click that reads it before then throws, because
     * it is lateinit.
     */
    private lateinit var pinPresenter: PinScreenPresenter

    override fun initViews() {
        lifecycleScope.launchWhenStarted {
            // Reads the system haptic setting, where 0 means off and is also the default. A
            // missing activity or content resolver gives null, which becomes false; any exception
            // while reading also gives false.
            val enableHapticFeedback = try {
                activity?.contentResolver?.let { contentResolver ->
                    Settings.System.getInt(
                        contentResolver,
                        Settings.System.HAPTIC_FEEDBACK_ENABLED,
                        0
                    ) != 0
                }
            } catch (e: Throwable) {
                false
            } ?: false

            // Read the current state before re-attaching the listener so it can be restored.
            val savedPattern = getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.pattern
            val savedDisplayMode = getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.displayMode

            getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.setTactileFeedbackEnabled(enableHapticFeedback)
            // The listener keeps the fragment and reads pinPresenter only when a gesture happens,
            // so it always reaches the presenter assigned at that moment.
            getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.setOnPatternListener(PatternListener(this@LockPatternFragment))

            // Restores the state only when both the pattern and the display mode were present, so
            // a partial state is never applied.
            if (savedPattern != null && savedDisplayMode != null) {
                getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.setPattern(savedDisplayMode, savedPattern)
            }

            // Both buttons forward their clicks to the presenter without any local logic.
            getView()
                ?.findViewById<MaterialButton>(ViewIds.continue_button)!!
                .setOnClickListener { pinPresenter.onPatternConfirmButtonClick() }
            getView()
                ?.findViewById<MaterialButton>(ViewIds.cancel_button)!!
                .setOnClickListener { pinPresenter.onPatternCancelButtonClick() }
        }
    }


    /**
     * Runs once the fragment is started; titleRes must be a string resource id.
     */
    override fun setConfirmButtonTitle(titleRes: Int) {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<MaterialButton>(ViewIds.continue_button)!!.setText(titleRes)
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so the other widgets do
     * not shift when it toggles.
     */
    override fun setNegativeButtonVisible(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (visible) {
                getView()?.findViewById<MaterialButton>(ViewIds.cancel_button)!!.visibility = View.VISIBLE
            } else {
                getView()?.findViewById<MaterialButton>(ViewIds.cancel_button)!!.visibility = View.INVISIBLE
            }
        }
    }

    override fun setUnlockWithPassphraseButtonTitle() {
        // Unlike the other updates, this one waits only for the CREATED state, so it can run
        // before the fragment is started.
        lifecycleScope.launchWhenCreated {
            getView()?.findViewById<MaterialButton>(ViewIds.unlock_with_master_password)!!
                .setText(getString(R.string.unlock_with_master_encryption_passphrase))
        }
    }

    override fun setMasterPasswordButtonVisible(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (visible) {
                getView()?.findViewById<MaterialButton>(ViewIds.unlock_with_master_password)!!.visibility = View.VISIBLE
                // The click handler is attached only when the button is shown; hiding the button
                // leaves any earlier handler in place.
                getView()?.findViewById<MaterialButton>(ViewIds.unlock_with_master_password)!!.setOnClickListener {
                    pinPresenter.onUnlockWithMasterPasswordClick()
                }
            } else {
                getView()?.findViewById<MaterialButton>(ViewIds.unlock_with_master_password)!!.visibility = View.INVISIBLE
            }
        }
    }

    override fun setTextInfo(text: String) {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<AppCompatTextView>(ViewIds.textview_info)!!.text = text
        }
    }

    /**
     * A disabled confirm button stays visible but ignores clicks; visibility is controlled
     * separately by setPositiveButtonVisible.
     */
    override fun setConfirmButtonEnabled(enabled: Boolean) {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<MaterialButton>(ViewIds.continue_button)!!.setEnabled(enabled)
        }
    }

    /**
     * The text is set before the view is made visible, so an old message is never shown.
     */
    override fun showError(message: String) {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<AppCompatTextView>(ViewIds.error_message)!!.text = message
            getView()?.findViewById<AppCompatTextView>(ViewIds.error_message)!!.visibility = View.VISIBLE
        }
    }

    override fun hideError() {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<AppCompatTextView>(ViewIds.error_message)!!.visibility = View.INVISIBLE
        }
    }

    override fun setPositiveButtonVisible(visible: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (visible) {
                getView()?.findViewById<MaterialButton>(ViewIds.continue_button)!!.visibility = View.VISIBLE
            } else {
                getView()?.findViewById<MaterialButton>(ViewIds.continue_button)!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Clears the pattern and re-enables input, which undoes freezePatternView.
     */
    override fun clearPattern() {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.clearPattern()
            getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.setEnabled(true)
        }
    }

    /**
     * Blocks further drawing until clearPattern re-enables the view.
     */
    override fun freezePatternView() {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.setEnabled(false)
        }
    }

    override fun updateDisplayMode(displayMode: LockPatternView.DisplayMode) {
        lifecycleScope.launchWhenStarted {
            getView()?.findViewById<LockPatternView>(ViewIds.lock_pattern_view)!!.setDisplayMode(displayMode)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; the layout is inflated with attachToRoot false because the
        // fragment manager attaches the returned view.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.lock_pattern_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity-scoped provider returns the same PinScreenViewModel instance to every
        // fragment of this activity, and that instance serves as the presenter.
        pinPresenter = ViewModelProvider(requireActivity()).get(PinScreenViewModel::class.java)
        // From this point the presenter can drive this fragment through the View methods.
        pinPresenter.updateFragmentView(this)
    }

    /**
     * Passes each gesture event to the presenter unchanged, including a null cell list.
     */
    private class PatternListener(private val fragment: LockPatternFragment) :
        LockPatternView.OnPatternListener {

        override fun onPatternStart() {
            fragment.pinPresenter.onPatternStart()
        }

        override fun onPatternCleared() {
            fragment.pinPresenter.onPatternCleared()
        }

        override fun onPatternCellAdded(pattern: MutableList<LockPatternView.Cell>?) {
            fragment.pinPresenter.onPatternCellAdded(pattern)
        }

        override fun onPatternDetected(pattern: MutableList<LockPatternView.Cell>?) {
            fragment.pinPresenter.onPatternDetected(pattern)
        }
    }

}
