/*
 * Carries the three arguments of the team survey screen in an untyped map: notification id, survey
 * message and selected emoji position. The map is filled either by fromBundle from an incoming
 * Bundle or by the builder, and toBundle writes it back out. Both ways in require all three keys
 * and a non-null message, so the typed getters can unbox and cast without checks. equals, hashCode
 * and toString are built over the same three values.
 */
package com.server.auditor.ssh.client.navigation.notifications.survey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TeamSurveyFragmentArgs implements NavArgs {
    /**
     * Keyed by the Bundle key names; values are boxed Integer or String, and the getters cast them
     * back.
     */
    private final HashMap arguments = new HashMap();

    private TeamSurveyFragmentArgs() {
    }

    private TeamSurveyFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static TeamSurveyFragmentArgs fromBundle(@NonNull Bundle bundle) {
        TeamSurveyFragmentArgs result = new TeamSurveyFragmentArgs();
        // Set before any read so that the bundle can unmarshal types that are not framework types;
        // the values read here are only int and String.
        bundle.setClassLoader(TeamSurveyFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("notification_id")) {
            // Bundle.getInt returns 0 rather than failing if the key holds a value that is not an
            // int.
            int notificationId = bundle.getInt("notification_id");
            result.arguments.put("notification_id", notificationId);
        } else {
            throw new IllegalArgumentException("Required argument \"notification_id\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("survey_message")) {
            String surveyMessage = bundle.getString("survey_message");
            // The key can be present with a null value, and that case is rejected just like a
            // missing key.
            if (surveyMessage == null) {
                throw new IllegalArgumentException("Argument \"survey_message\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("survey_message", surveyMessage);
        } else {
            throw new IllegalArgumentException("Required argument \"survey_message\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("selected_emoji_position")) {
            int selectedEmojiPosition = bundle.getInt("selected_emoji_position");
            result.arguments.put("selected_emoji_position", selectedEmojiPosition);
        } else {
            throw new IllegalArgumentException("Required argument \"selected_emoji_position\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    public int getNotificationId() {
        // Unboxing cannot fail here, because every construction path stores this key; a missing
        // key would throw NullPointerException.
        return (Integer)this.arguments.get("notification_id");
    }

    public int getSelectedEmojiPosition() {
        return (Integer)this.arguments.get("selected_emoji_position");
    }

    @NonNull
    public String getSurveyMessage() {
        return (String)this.arguments.get("survey_message");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Each containsKey check holds for any instance made by fromBundle or the builder, so all
        // three values are written.
        if (this.arguments.containsKey("notification_id")) {
            int notificationId = (Integer)this.arguments.get("notification_id");
            bundle.putInt("notification_id", notificationId);
        }

        if (this.arguments.containsKey("survey_message")) {
            String surveyMessage = (String)this.arguments.get("survey_message");
            bundle.putString("survey_message", surveyMessage);
        }

        if (this.arguments.containsKey("selected_emoji_position")) {
            int selectedEmojiPosition = (Integer)this.arguments.get("selected_emoji_position");
            bundle.putInt("selected_emoji_position", selectedEmojiPosition);
        }

        return bundle;
    }

    /**
     * For each argument, key presence is checked before the value; the message is compared with
     * String.equals and the two ints by value.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            TeamSurveyFragmentArgs that = (TeamSurveyFragmentArgs)object;
            if (this.arguments.containsKey("notification_id") != that.arguments.containsKey("notification_id")) {
                return false;
            } else if (this.getNotificationId() != that.getNotificationId()) {
                return false;
            } else if (this.arguments.containsKey("survey_message") != that.arguments.containsKey("survey_message")) {
                return false;
            } else if (this.getSurveyMessage() != null) {
                if (!this.getSurveyMessage().equals(that.getSurveyMessage())) {
                    return false;
                }
            } else if (that.getSurveyMessage() != null) {
                return false;
            }

            if (this.arguments.containsKey("selected_emoji_position") != that.arguments.containsKey("selected_emoji_position")) {
                return false;
            } else {
                return this.getSelectedEmojiPosition() == that.getSelectedEmojiPosition();
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 1;
        // Example: notification id 2, a message hashing to 5 and emoji position 3 give 31+2=33,
        // then 33*31+5=1028, then 1028*31+3=31871; larger values wrap around in int arithmetic.
        result = 31 * result + this.getNotificationId();
        result = 31 * result + (this.getSurveyMessage() != null ? this.getSurveyMessage().hashCode() : 0);
        return 31 * result + this.getSelectedEmojiPosition();
    }

    public String toString() {
        return "TeamSurveyFragmentArgs{notificationId=" + this.getNotificationId() + ", surveyMessage=" + this.getSurveyMessage() + ", selectedEmojiPosition=" + this.getSelectedEmojiPosition() + "}";
    }

    public static class TeamSurveyFragmentArgsBuilder {
        private final HashMap arguments;

        /**
         * The message is checked for null before it and the emoji position are stored; if it is
         * null, the half-filled map is dropped along with the thrown exception.
         */
        public TeamSurveyFragmentArgsBuilder(int notificationId, @NonNull String surveyMessage, int selectedEmojiPosition) {
            this.arguments = new HashMap();
            this.arguments.put("notification_id", notificationId);
            if (surveyMessage == null) {
                throw new IllegalArgumentException("Argument \"survey_message\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("survey_message", surveyMessage);
                this.arguments.put("selected_emoji_position", selectedEmojiPosition);
            }
        }

        @NonNull
        public TeamSurveyFragmentArgs build() {
            // The new instance copies the map with putAll, so each build returns a separate args
            // object holding the same three entries.
            return new TeamSurveyFragmentArgs(this.arguments);
        }
    }
}
