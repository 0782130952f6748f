/*
 * Opens the container activity with the team survey action and arguments from the generated args
 * builder, then walks a low rating through to the feedback the app posts to the local account
 * server. idleUntil advances the main looper in 20 ms steps, sleeping between them so background
 * work can finish, until its condition holds or 30 seconds pass. The answers sent are read back
 * from the signed-in account's profile under the survey endpoint's key.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey

import accountserver.AccountServerRule
import accountserver.Accounts
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The team survey a notification opens: a low rating asks for text feedback, which reaches the server. */
@RunWith(RobolectricTestRunner::class)
class TeamSurveyTest {
    @get:Rule
    val server = AccountServerRule()
    private lateinit var account: Accounts.Account

    @Before
    fun signedIn() {
        account = server.signIn()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // A final assert turns a timeout into a test failure, instead of letting the next step act
        // on a screen that isn't ready.
        assertTrue(done())
    }

    @Test
    fun aLowRatingSendsTheTextFeedback() {
        val intent = Intent(TermiusApplication.getTermiusAppContext(), FragmentNavigationContainerActivity::class.java)
        intent.action = "teamSurveyFeature"
        // The builder takes the survey id, the message and the emoji picked on the notification.
        // The assertions below tie 7 to survey_id and the message to message_text.
        intent.putExtras(TeamSurveyFragmentArgs.TeamSurveyFragmentArgsBuilder(7, "How is it going?", 4).build().toBundle())
        val activity = Robolectric.buildActivity(FragmentNavigationContainerActivity::class.java, intent).setup().get()
        // The emoji picked on the notification is happy: a store review is asked for.
        idleUntil { activity.findViewById<View>(R.id.done_button)?.visibility == View.VISIBLE }
        assertEquals("How is it going?", activity.findViewById<android.widget.TextView>(R.id.message_text).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_feedback_input_layout).visibility)

        // Picking the worst emoji replaces the store review path: the text input and the worst
        // selector appear, and the answer later carries rating 1.
        activity.findViewById<View>(R.id.emoji_worst_view).performClick()
        idleUntil { activity.findViewById<View>(R.id.text_feedback_input_layout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emoji_worst_selector).visibility)
        activity.findViewById<EditText>(R.id.text_feedback_input_field).setText("Too many clicks")
        activity.findViewById<View>(R.id.leave_feedback_button).performClick()

        idleUntil { activity.isFinishing }
        // The server keeps the posted body under the endpoint path. Its answers object holds each
        // value, read back here as a string.
        val answers = (account.profile["team/survey/"] as JsonObject).getAsJsonObject("answers")
        assertEquals("7", answers["survey_id"].asString)
        assertEquals("1", answers["rating"].asString)
        assertEquals("Too many clicks", answers["feedback"].asString)
        assertEquals("FEEDBACK", answers["type"].asString)
    }
}
