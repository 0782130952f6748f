/*
 * Shows a bottom sheet where the user types feedback and reports the result to a FeedbackCallback.
 * The view binding exists only between onCreateView and onDestroyView, and every view access goes
 * through requireBinding. Submitting reports the text and then dismisses the sheet. The close
 * button only reports a cancel, while a back press or an outside tap reaches onCancel and reports
 * a dismissal. The companion's static functions are the only non-private way to reach the submit,
 * cancel and focus handlers.
 */
package com.server.auditor.ssh.client.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.RateUsFeedbackBottomSheetDialogBinding
import com.server.auditor.ssh.client.utils.DimensionUtils

/**
 * The callback defaults to null so the class also has a no-argument constructor; with null, every
 * `callback?.` call does nothing.
 */
class FeedbackDialogFragment(private val callback: FeedbackCallback? = null) : BottomSheetDialogFragment() {

    private var binding: RateUsFeedbackBottomSheetDialogBinding? = null
    /**
     * Nothing in this class resets the flag, so each instance toggles the soft keyboard at most
     * once.
     */
    private var imeShown: Boolean = false

    /**
     * Throws if called before onCreateView or after onDestroyView, for example from a click or
     * text event that arrives after the view is gone.
     */
    private fun requireBinding(): RateUsFeedbackBottomSheetDialogBinding {
        return binding ?: throw IllegalStateException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the fragment manager after a rotation or a process restore, the sheet has
        // no callback to report to, so it closes.
        if (callback == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = RateUsFeedbackBottomSheetDialogBinding.inflate(layoutInflater)

        val feedbackInput = requireBinding().feedbackInput
        feedbackInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // isEmpty only checks length, so whitespace-only text such as " " still enables
                // sending.
                requireBinding().sendFeedback.isEnabled = !TextUtils.isEmpty(editable)
            }
        })
        requireBinding().feedbackCloseButton.setOnClickListener(PanelSecondClickListener(this))
        requireBinding().sendFeedback.setOnClickListener(PanelFirstClickListener(this))

        return requireBinding().root
    }

    /**
     * Only notifies the callback and does not dismiss the sheet itself, so closing it is left to
     * the callback.
     */
    private fun handleCancel(view: View) {
        callback?.onFeedbackCancelled(this)
    }

    private fun handleSubmit(view: View) {
        // A null text becomes an empty string, so the callback always gets a non-null message.
        val feedbackMessage = requireBinding().feedbackInput.text?.toString() ?: ""
        callback?.onFeedbackSubmitted(feedbackMessage, this)
        // Dismisses after the callback, so the callback still sees the fragment attached.
        this.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding throws until a new view is created.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val configuration = requireActivity().resources.configuration
        val maxWidth = requireActivity().resources.getDimension(R.dimen.max_width_view_tablet_land).toInt()
        val screenWidthInDp = configuration.screenWidthDp
        val screenWidth = DimensionUtils.dpToPx(screenWidthInDp)
        // getDimension returns pixels, so both sides are in pixels. For example, with a 600px
        // maximum and an 1800px-wide landscape screen, the window becomes 600px wide and full
        // height. In portrait, or on a narrower screen, the layout is left unchanged.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && screenWidth > maxWidth) {
            val dialogWindow = requireDialog().window
            dialogWindow?.setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onStart() {
        super.onStart()
        // The runnable goes onto the UI message queue, so it runs after onStart returns and not
        // during it.
        requireBinding().feedbackLayout.post(PanelResetRunnable(this))
    }

    private fun focusFeedbackInput() {
        showKeyboard(requireBinding().feedbackLayout)
    }

    private fun showKeyboard(v: View) {
        v.requestFocus()
        // Focus is requested on every call, but the keyboard is toggled only once, because a
        // second toggle would hide it again.
        if (imeShown) {
            return
        }

        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        imeShown = true
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs only when the dialog is cancelled (back press or outside tap), not after the
        // dismiss() in handleSubmit.
        callback?.onFeedbackDismissed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // The sheet keeps its collapsed state available but opens fully expanded.
            dialog.getBehavior().setSkipCollapsed(false)
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return dialog
    }

    companion object {

        @JvmStatic
        fun onSubmitClick(feedbackDialogFragment: FeedbackDialogFragment, view: View) {
            feedbackDialogFragment.handleSubmit(view)
        }

        @JvmStatic
        fun onCancelClick(feedbackDialogFragment: FeedbackDialogFragment, view: View) {
            feedbackDialogFragment.handleCancel(view)
        }

        @JvmStatic
        fun onFeedbackLayoutPost(feedbackDialogFragment: FeedbackDialogFragment) {
            feedbackDialogFragment.focusFeedbackInput()
        }


    }

    interface FeedbackCallback {
        fun onFeedbackSubmitted(message: String, dialogFragment: FeedbackDialogFragment)
        fun onFeedbackCancelled(dialogFragment: FeedbackDialogFragment)
        fun onFeedbackDismissed()
    }
}
