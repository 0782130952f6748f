/*
 * Shows a PIN-entry screen: it inflates the pin layout, gathers the ten digit buttons, six dots
 * and six underlines into arrays, and sends taps to a presenter taken from the activity-scoped
 * ViewModelProvider. Taps go through one PinClickListener into onButtonClick, which maps the
 * button id to a digit and calls onPinButtonClick. The presenter drives the screen back through
 * the PinCodeView callbacks, and each callback defers its view changes with launchWhenStarted. The
 * arrays and pinPresenter are lateinit, so onViewCreated must run before any click or callback
 * reads them.
 */
package com.server.auditor.ssh.client.pincode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.keystorage.KeyValueStorage

class PinCodeFragment : Fragment(), PinScreenPresenter.PinCodeView {

    private lateinit var keyValueStorage: KeyValueStorage

    /**
     * Holds digits 1 to 9 and then 0, in the order initButtons looks them up.
     */
    private lateinit var buttonArray: Array<Button>
    /**
     * Six dots whose indexes match underlineArray one to one; the dot update methods index both
     * arrays with the same position.
     */
    private lateinit var dotArray: Array<ImageView>
    private lateinit var underlineArray: Array<View>

    /**
     * Set in onViewCreated from a ViewModelProvider keyed on the activity, so a recreated fragment
     * view gets the same presenter instance back.
     */
    private lateinit var pinPresenter: PinScreenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        keyValueStorage = AppSettings.getInstance().keyValueStorage

    }

    /**
     * Inflates with attachToRoot false, because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val rootView = inflater.inflate(
                R.layout.pin_code_fragment_layout, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arrays are filled before listeners are attached and before the presenter is given
        // this view, because attachClickListeners walks buttonArray and the callbacks index
        // dotArray and underlineArray.
        initButtons()
        initDotViews()
        initUnderlineViews()
        attachClickListeners()
        pinPresenter = ViewModelProvider(requireActivity())[PinScreenViewModel::class.java]
        // Registers this fragment as the view that the presenter calls back.
        pinPresenter.updateFragmentView(this)
    }

    /**
     * requireView works here only because it is called from onViewCreated, after the fragment's
     * view exists.
     */
    private fun initButtons() {
        val rootView = requireView()
        buttonArray = arrayOf(
                rootView.findViewById(R.id.buttonNumPin1),
                rootView.findViewById(R.id.buttonNumPin2),
                rootView.findViewById(R.id.buttonNumPin3),
                rootView.findViewById(R.id.buttonNumPin4),
                rootView.findViewById(R.id.buttonNumPin5),
                rootView.findViewById(R.id.buttonNumPin6),
                rootView.findViewById(R.id.buttonNumPin7),
                rootView.findViewById(R.id.buttonNumPin8),
                rootView.findViewById(R.id.buttonNumPin9),
                rootView.findViewById(R.id.buttonNumPin0))
    }

    private fun attachClickListeners() {
        // One listener instance serves all eleven buttons; onButtonClick tells them apart by view
        // id.
        val mLister = PinClickListener(this)
        buttonArray.forEach { button ->
            button.setOnClickListener(mLister)
        }
        requireView().findViewById<ImageButton>(R.id.buttonBackSpace).setOnClickListener(mLister)
    }

    private fun initDotViews() {
        val rootView = requireView()
        dotArray = arrayOf(
                rootView.findViewById(R.id.imageDot1),
                rootView.findViewById(R.id.imageDot2),
                rootView.findViewById(R.id.imageDot3),
                rootView.findViewById(R.id.imageDot4),
                rootView.findViewById(R.id.imageDot5),
                rootView.findViewById(R.id.imageDot6))
    }

    private fun initUnderlineViews() {
        val rootView = requireView()
        underlineArray = arrayOf(
                rootView.findViewById(R.id.dotUnderline1),
                rootView.findViewById(R.id.dotUnderline2),
                rootView.findViewById(R.id.dotUnderline3),
                rootView.findViewById(R.id.dotUnderline4),
                rootView.findViewById(R.id.dotUnderline5),
                rootView.findViewById(R.id.dotUnderline6))
    }

    override fun showConfirmPinCodeDescription() {
        // launchWhenStarted suspends the block until the lifecycle is at least STARTED, so a call
        // that arrives while the fragment is stopped takes effect when it restarts.
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextView>(R.id.textInPinScreen).setText(R.string.ssh_pin_code_enter_passcode_title)
        }
    }

    /**
     * The click listener is set again on each visible call. INVISIBLE keeps the button's layout
     * space, so nearby views do not shift when it hides.
     */
    override fun updateMasterPasswordButtonVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenStarted {
            when(isVisible) {
                true -> {
                    requireView().findViewById<MaterialButton>(R.id.unlock_with_master_password).visibility = View.VISIBLE
                    requireView().findViewById<MaterialButton>(R.id.unlock_with_master_password).setOnClickListener(PinLockClickListener(this@PinCodeFragment))
                }
                false -> {
                    requireView().findViewById<MaterialButton>(R.id.unlock_with_master_password).visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun showRepeatPinCodeDescription() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextView>(R.id.textInPinScreen).setText(R.string.repeat_code)
        }
    }

    /**
     * Only the dot is toggled; the underline is set VISIBLE in both branches. A position of 6 or
     * more is ignored, and nothing changes if the two arrays differ in length.
     */
    override fun updateDotState(position: Int, isFilled: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (position >= dotArray.size) return@launchWhenStarted
            if (dotArray.size == underlineArray.size) {
                when(isFilled) {
                    // INVISIBLE keeps the dot's space, so the row of dots does not shift as digits
                    // are typed or erased.
                    true -> {dotArray[position].visibility = View.VISIBLE
                        underlineArray[position].visibility = View.VISIBLE}
                    else -> {dotArray[position].visibility = View.INVISIBLE
                        underlineArray[position].visibility = View.VISIBLE}
                }
            }
        }
    }

    /**
     * The numpad card is shown, then the digit buttons and backspace are enabled.
     */
    override fun enablePinButtons() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<CardView>(R.id.numpad_view_group).visibility = View.VISIBLE
            buttonArray.forEach {
                it.isEnabled = true
            }
            requireView().findViewById<ImageButton>(R.id.buttonBackSpace).isEnabled = true
        }
    }

    /**
     * The buttons are disabled before the numpad card is hidden, so no key stays enabled under the
     * hidden card.
     */
    override fun disablePinButtons() {
        lifecycleScope.launchWhenStarted {
            buttonArray.forEach {
                it.isEnabled = false
            }
            requireView().findViewById<ImageButton>(R.id.buttonBackSpace).isEnabled = false
            requireView().findViewById<CardView>(R.id.numpad_view_group).visibility = View.INVISIBLE
        }
    }

    override fun showSetNewPinCodeDescription() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextView>(R.id.textInPinScreen).setText(R.string.set_new_code)
        }
    }

    override fun showEnterOldPinCodeDescription() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextView>(R.id.textInPinScreen).setText(R.string.ssh_pin_code_enter_passcode_title)
        }
    }

    /**
     * The text is set before the view is shown, so the message appears together with the view.
     */
    override fun showError(message: String) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<AppCompatTextView>(R.id.error_text).run {
                text = message
                visibility = View.VISIBLE
            }
        }
    }

    override fun hideError() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<AppCompatTextView>(R.id.error_text).run {
                // INVISIBLE keeps the error line's height, so the layout below does not move when
                // errors come and go.
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Uses GONE for hidden slots, so they collapse, whereas updateDotState keeps their space. For
     * example, hiding positions 4 and 5 leaves a row of four slots.
     */
    override fun updateDotVisibility(position: Int, isVisible: Boolean) {
        lifecycleScope.launchWhenStarted {
            if (position >= dotArray.size) return@launchWhenStarted
            if (dotArray.size == underlineArray.size) {
                when(isVisible) {
                    true -> {dotArray[position].visibility = View.VISIBLE
                        underlineArray[position].visibility = View.VISIBLE}
                    else -> {dotArray[position].visibility = View.GONE
                        underlineArray[position].visibility = View.GONE}
                }
            }
        }
    }

    /**
     * Static entry point for the master-password button that forwards the click to the presenter;
     * the view argument is not read.
     */
    object UpdateMasterPasswordButtonTask {
        @JvmStatic
        fun onUnlockWithMasterPasswordClick(fragment: PinCodeFragment, view: View) {
            fragment.pinPresenter.onUnlockWithMasterPasswordClick()
        }
    }

    companion object {
        @JvmStatic
        fun onButtonClick(fragment: PinCodeFragment, view: View) {
            // Maps each key's id to the value passed to onPinButtonClick, so buttonNumPin0 sends
            // 0, not 10. Clicks from any other view id fall through and do nothing.
            when (view.id) {
                R.id.buttonNumPin1 -> fragment.pinPresenter.onPinButtonClick(1)
                R.id.buttonNumPin2 -> fragment.pinPresenter.onPinButtonClick(2)
                R.id.buttonNumPin3 -> fragment.pinPresenter.onPinButtonClick(3)
                R.id.buttonNumPin4 -> fragment.pinPresenter.onPinButtonClick(4)
                R.id.buttonNumPin5 -> fragment.pinPresenter.onPinButtonClick(5)
                R.id.buttonNumPin6 -> fragment.pinPresenter.onPinButtonClick(6)
                R.id.buttonNumPin7 -> fragment.pinPresenter.onPinButtonClick(7)
                R.id.buttonNumPin8 -> fragment.pinPresenter.onPinButtonClick(8)
                R.id.buttonNumPin9 -> fragment.pinPresenter.onPinButtonClick(9)
                R.id.buttonNumPin0 -> fragment.pinPresenter.onPinButtonClick(0)
                // -1 stands for the backspace key
                R.id.buttonBackSpace -> fragment.pinPresenter.onPinButtonClick(-1)
            }
        }
    }
}
