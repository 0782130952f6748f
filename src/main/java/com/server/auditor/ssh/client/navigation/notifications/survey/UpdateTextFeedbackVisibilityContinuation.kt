/*
 * Switches the survey screen's feedback area between three rating states by changing the message
 * text, the text input's visibility, the done button, the keyboard and the click handlers. The
 * class acts on the fragment's view using the state passed at construction. The companion's public
 * click entry points forward to a presenter obtained through TeamSurveyFragment.getPresenter41.
 * Every step looks its view up again by id, so the fragment's view must exist when
 * updateTextFeedbackVisibility runs.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.login.survey.views.SurveyView

// Shows the feedback message, text input and buttons that match the given rating state.
internal class UpdateTextFeedbackVisibilityContinuation(private val feedbackVisibility: SurveyView.FeedbackVisibility, private val fragment: TeamSurveyFragment) {
    /**
     * The state is read once into a local so all three comparisons test the same value. A state
     * matching none of them leaves every view as it was.
     */
    fun updateTextFeedbackVisibility() {
        val visibility = feedbackVisibility
        if (visibility == SurveyView.FeedbackVisibility.LowRatingState) {
            // For a low rating, the feedback request message and the text input are shown and the
            // done button is hidden, leaving leave_feedback_button as the action.
            fragment.view!!.findViewById<AppCompatTextView>(ViewIds.extended_feedback_message)
                .setVisibility(View.VISIBLE)
            fragment.view!!.findViewById<AppCompatTextView>(ViewIds.extended_feedback_message)
                .setText(R.string.ask_for_leaving_feedback)
            fragment.view!!.findViewById<TextInputLayout>(ViewIds.text_feedback_input_layout)
                .setVisibility(View.VISIBLE)
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).visibility =
                View.GONE
            // The keyboard is toggled for the input layout only after that layout has been made
            // visible. Then leave_feedback_button gets a TeamSurveyFourClickListener.
            TeamSurveyFragment.onToggleKeyboardClick(
                fragment,
                fragment.view!!.findViewById<View>(ViewIds.text_feedback_input_layout)
            )
            (fragment.view!!.findViewById<View>(ViewIds.leave_feedback_button) as MaterialButton).setOnClickListener(TeamSurveyFourClickListener(fragment))
        } else if (visibility == SurveyView.FeedbackVisibility.ReviewNeededState) {
            (fragment.view!!.findViewById<View>(ViewIds.extended_feedback_message) as AppCompatTextView).visibility =
                View.VISIBLE
            (fragment.view!!.findViewById<View>(ViewIds.extended_feedback_message) as AppCompatTextView).setText(
                R.string.ask_for_opinion_ask_review
            )
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).visibility =
                View.VISIBLE
            // For a review-needed state, the keyboard is hidden through the input layout while
            // that layout is still visible. The layout is made GONE only afterwards.
            TeamSurveyFragment.onHideKeyboardClick(
                fragment,
                fragment.view!!.findViewById<View>(ViewIds.text_feedback_input_layout)
            )
            fragment.view!!.findViewById<TextInputLayout>(ViewIds.text_feedback_input_layout)
                .setVisibility(View.GONE)
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).requestFocus()
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).setText(R.string.leave_a_review)
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).setOnClickListener(TeamSurveyThreeClickListener(fragment))
        } else if (visibility == SurveyView.FeedbackVisibility.HighRatingState) {
            (fragment.view!!.findViewById<View>(ViewIds.extended_feedback_message) as AppCompatTextView).visibility =
                View.VISIBLE
            (fragment.view!!.findViewById<View>(ViewIds.extended_feedback_message) as AppCompatTextView).setText(
                R.string.ask_for_opinion
            )
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).visibility =
                View.VISIBLE
            // A high rating follows the same steps as the review-needed branch, but the done
            // button is labelled done and gets a TeamSurveyTwoClickListener.
            TeamSurveyFragment.onHideKeyboardClick(
                fragment,
                fragment.view!!.findViewById<View>(ViewIds.text_feedback_input_layout)
            )
            fragment.view!!.findViewById<TextInputLayout>(ViewIds.text_feedback_input_layout)
                .setVisibility(View.GONE)
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).requestFocus()
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).setText(R.string.done)
            (fragment.view!!.findViewById<View>(ViewIds.done_button) as MaterialButton).setOnClickListener(TeamSurveyTwoClickListener(fragment))
        }
    }

    /**
     * Each public click entry point calls a private helper that makes one call on the presenter
     * from getPresenter41.
     */
    companion object {
        private fun skipClicked(fragment: TeamSurveyFragment, v: View) {
            TeamSurveyFragment.getPresenter41(fragment).onDoneClicked()
        }

        /**
         * The skip click reaches the presenter as onDoneClicked.
         */
        fun onSkipClick(fragment: TeamSurveyFragment, v: View) {
            skipClicked(fragment, v)
        }

        private fun reviewClicked(fragment: TeamSurveyFragment, v: View) {
            TeamSurveyFragment.getPresenter41(fragment).onLeaveReviewClicked()
        }

        /**
         * The review click reaches the presenter as onLeaveReviewClicked.
         */
        fun onReviewClick(fragment: TeamSurveyFragment, v: View) {
            reviewClicked(fragment, v)
        }

        private fun feedbackClicked(fragment: TeamSurveyFragment, v: View) {
            TeamSurveyFragment.getPresenter41(fragment).onLeaveFeedbackClicked()
        }

        /**
         * The feedback click reaches the presenter as onLeaveFeedbackClicked.
         */
        fun onFeedbackClick(fragment: TeamSurveyFragment, v: View) {
            feedbackClicked(fragment, v)
        }
    }
}
