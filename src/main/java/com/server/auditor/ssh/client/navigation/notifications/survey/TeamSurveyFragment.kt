/*
 * Runs a five-emoji team survey screen whose Moxy presenter is built from the navigation arguments
 * and then drives the UI through the SurveyView callbacks. Each callback defers its view work with
 * launchWhenStarted, so it runs only once the fragment is started and its view exists. User input
 * goes back to the presenter: back presses and the close button call onBackRequested, emoji clicks
 * send their index, and text edits send the full field text. initViews fills emojiItems, and
 * showSingleEmojiSelected relies on that list's order. The keyboardVisible flag is shared by the
 * two keyboard helpers.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.login.survey.views.SurveyView
import com.server.auditor.ssh.client.presenters.survey.TeamSurveyPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import androidx.activity.OnBackPressedCallback

class TeamSurveyFragment : MvpAppCompatFragment(R.layout.termius_for_teams_survey_fragment_layout),
    SurveyView {

    /**
     * Pairs a clickable emoji view with the marker that shows it is selected; only the marker's
     * visibility changes after setup.
     */
    private class EmojiItem(val emoji: View, val selector: View)

    private val args: TeamSurveyFragmentArgs by navArgs()

    /**
     * Created lazily through Moxy on first access, so args are read only after the fragment has
     * its arguments.
     */
    private val presenter by moxyPresenter {
        TeamSurveyPresenter(args.notificationId, args.selectedEmojiPosition, args.surveyMessage)
    }

    /**
     * Assigned in onCreate; it must exist before any back press can reach the presenter.
     */
    private lateinit var callback: OnBackPressedCallback

    private var keyboardVisible = false

    private val emojiItems = mutableListOf<EmojiItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering with this fragment as owner ties the callback to its lifecycle, so back
        // presses go to the presenter instead of the default back handling while the fragment is
        // active.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackRequested()
        }
        callback.isEnabled = true
    }

    private fun hideKeyboard(view: View) {
        val inputManager = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        keyboardVisible = false
    }

    /**
     * Focus is requested even when the keyboard is already marked visible. The flag guards the
     * call because toggleSoftInput flips the keyboard state, so a second call while it is shown
     * could hide it.
     */
    private fun toggleKeyboard(view: View) {
        view.requestFocus()
        if (keyboardVisible) {
            return
        }

        val inputManager = requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

        keyboardVisible = true
    }

    /**
     * Shows the marker only at the matching index: position 2 shows the neutral marker and hides
     * the other four, and a position outside 0..4 hides all five.
     */
    override fun showSingleEmojiSelected(emojiPosition: Int) {
        lifecycleScope.launchWhenStarted {
            emojiItems.forEachIndexed { index, emojiItem ->
                emojiItem.selector.visibility = if (index == emojiPosition) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * LowRatingState hides the emoji row and headline, shows the text input group and opens the
     * keyboard on the input field. Any other state shows the row and headline and hides the input
     * group.
     */
    override fun setFeedbackVisibility(feedbackVisibility: SurveyView.FeedbackVisibility) {
        lifecycleScope.launchWhenStarted {
            val isVisible = feedbackVisibility == SurveyView.FeedbackVisibility.LowRatingState
            val emojiesView = requireView().findViewById<ConstraintLayout>(ViewIds.emojies_view)
            emojiesView.visibility = if (isVisible) View.GONE else View.VISIBLE

            val titleText = requireView().findViewById<TextView>(ViewIds.headline_text)
            titleText.visibility = if (isVisible) View.GONE else View.VISIBLE

            val textFeedbackViewsGroup =
                requireView().findViewById<View>(ViewIds.text_feedback_input_layout)
            textFeedbackViewsGroup.visibility = if (isVisible) View.VISIBLE else View.GONE

            if (isVisible) {
                toggleKeyboard(view = requireView().findViewById<EditText>(ViewIds.text_feedback_input_field))
            }
            UpdateTextFeedbackVisibilityContinuation(feedbackVisibility, this@TeamSurveyFragment).updateTextFeedbackVisibility()
        }
    }

    /**
     * When no installed app can handle the view intent, startActivity throws
     * ActivityNotFoundException; it is logged so the screen does not crash.
     */
    override fun requestOpenLeaveReview() {
        lifecycleScope.launchWhenStarted {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.g2.com/products/example-app/reviews/start")
            )
            try {
                startActivity(intent)
            } catch (anfe: ActivityNotFoundException) {
                ErrorLogger.instance.logException(anfe)
            }
        }
    }

    /**
     * The list is cleared first so a repeated call does not append a second set. The
     * worst-to-happy order gives indices 0 to 4, which are the positions passed to the click
     * listeners and to showSingleEmojiSelected. Every marker starts hidden until the presenter
     * selects one.
     */
    override fun initViews() {
        lifecycleScope.launchWhenStarted {
            emojiItems.clear()

            val root = requireView()
            emojiItems += EmojiItem(root.findViewById(ViewIds.emoji_worst_view), root.findViewById(ViewIds.emoji_worst_selector))
            emojiItems += EmojiItem(root.findViewById(ViewIds.emoji_bad_view), root.findViewById(ViewIds.emoji_bad_selector))
            emojiItems += EmojiItem(root.findViewById(ViewIds.emoji_neutral_view), root.findViewById(ViewIds.emoji_neutral_selector))
            emojiItems += EmojiItem(root.findViewById(ViewIds.emoji_good_view), root.findViewById(ViewIds.emoji_good_selector))
            emojiItems += EmojiItem(root.findViewById(ViewIds.emoji_happy_view), root.findViewById(ViewIds.emoji_happy_selector))
            emojiItems.forEachIndexed { index, build ->
                build.emoji.setOnClickListener(TeamSurveyPositionClickListener(this@TeamSurveyFragment, index))
                build.selector.visibility = View.GONE

            }
            requireView().findViewById<EditText>(ViewIds.text_feedback_input_field).addTextChangedListener(FeedbackTextWatcher(this@TeamSurveyFragment))
            requireView().findViewById<ImageView>(ViewIds.close_button).setOnClickListener(TeamSurveyOneClickListener(this@TeamSurveyFragment))
        }
    }

    override fun updateDescriptionText(text: String) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextView>(ViewIds.message_text).text = text
        }
    }

    /**
     * Finishes the whole hosting activity, not just this fragment.
     */
    override fun navigateDone() {
        lifecycleScope.launchWhenStarted {
            this@TeamSurveyFragment.requireActivity().finish()
        }
    }

    /**
     * Static entry points that forward close and emoji clicks to the private presenter; the view
     * argument is ignored.
     */
    object InitViewsCoroutine {
        @JvmStatic
        fun onCloseButtonClick(fragment: TeamSurveyFragment, view: View?) = fragment.presenter.onBackRequested()

        @JvmStatic
        fun onEmojiClick(fragment: TeamSurveyFragment, position: Int, view: View?) = fragment.presenter.onEmojiClick(position)
    }

    /**
     * Static bridges that give outside callers access to the fragment's private keyboard helpers
     * and presenter.
     */
    companion object {
        @JvmStatic
        fun onToggleKeyboardClick(fragment: TeamSurveyFragment, view: View) = fragment.toggleKeyboard(view)

        @JvmStatic
        fun onHideKeyboardClick(fragment: TeamSurveyFragment, view: View) = fragment.hideKeyboard(view)

        @JvmStatic
        fun getPresenter41(fragment: TeamSurveyFragment) = fragment.presenter

        /**
         * Sends the field's full text to the presenter after every edit, not just the changed
         * part; the before and after hooks do nothing.
         */
        private class FeedbackTextWatcher(private val feedbackInstance: TeamSurveyFragment): TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                feedbackInstance.presenter.onTextChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    }
}
