package com.server.auditor.ssh.client.login.survey.views

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The team survey screen, driven by TeamSurveyPresenter: an emoji rating, then a text feedback or a
 * store review request depending on the rating.
 */
interface SurveyView : MvpView {

    /** What follows the rating: text feedback for a low one, a review request or a thank-you for a high one. */
    enum class FeedbackVisibility { LowRatingState, ReviewNeededState, HighRatingState }

    @AddToEndSingle
    fun initViews()

    @AddToEndSingle
    fun updateDescriptionText(text: String)

    @AddToEndSingle
    fun showSingleEmojiSelected(emojiPosition: Int)

    @AddToEndSingle
    fun setFeedbackVisibility(feedbackVisibility: FeedbackVisibility)

    @OneExecution
    fun requestOpenLeaveReview()

    @OneExecution
    fun navigateDone()
}
