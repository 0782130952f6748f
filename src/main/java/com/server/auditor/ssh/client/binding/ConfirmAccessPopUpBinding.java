/*
 * Wraps the views of the confirm_access_pop_up layout in typed final fields so callers reach each
 * child without doing their own lookups. Either inflate overload inflates that layout, optionally
 * attaches it to a parent, and hands the root to bind. bind resolves every child id in a fixed
 * order and then does one of two things: it builds an instance through the private constructor, or
 * it throws naming the first id it could not find. The root view is also exposed as contentLayout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class ConfirmAccessPopUpBinding {
    /**
     * Returned by getRoot; bind passes the same root object here and as contentLayout, so both
     * fields refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView additionalInfo;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressButton confirmButton;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final AppCompatTextView firstLetter;

    @NonNull
    public final AppCompatTextView grantAccessDescription;

    @NonNull
    public final AppCompatTextView grantAccessTitle;

    @NonNull
    public final LinearLayout grantAccessTitleBar;

    @NonNull
    public final AppCompatTextView memberEmail;

    @NonNull
    public final ProgressBar memberEmailProgress;

    @NonNull
    public final SimpleDraweeView memberIcon;

    @NonNull
    public final MaterialButton remindLaterButton;

    @NonNull
    public final Guideline startGuideline;

    /**
     * Private, so instances come only from bind, which reaches this call only after every lookup
     * returned non-null; that is what backs the NonNull annotations on the fields.
     */
    private ConfirmAccessPopUpBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView additionalInfo,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ProgressButton confirmButton, @NonNull Guideline endGuideline,
            @NonNull AppCompatTextView firstLetter,
            @NonNull AppCompatTextView grantAccessDescription,
            @NonNull AppCompatTextView grantAccessTitle,
            @NonNull LinearLayout grantAccessTitleBar,
            @NonNull AppCompatTextView memberEmail,
            @NonNull ProgressBar memberEmailProgress,
            @NonNull SimpleDraweeView memberIcon, @NonNull MaterialButton remindLaterButton,
            @NonNull Guideline startGuideline) {
        this.rootView = rootView;
        this.additionalInfo = additionalInfo;
        this.contentLayout = contentLayout;
        this.confirmButton = confirmButton;
        this.endGuideline = endGuideline;
        this.firstLetter = firstLetter;
        this.grantAccessDescription = grantAccessDescription;
        this.grantAccessTitle = grantAccessTitle;
        this.grantAccessTitleBar = grantAccessTitleBar;
        this.memberEmail = memberEmail;
        this.memberEmailProgress = memberEmailProgress;
        this.memberIcon = memberIcon;
        this.remindLaterButton = remindLaterButton;
        this.startGuideline = startGuideline;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ConfirmAccessPopUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmAccessPopUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params matching the parent
        // type; attachToRoot stays false so inflate returns the layout root itself rather than the
        // parent, which is the view bind must search from.
        View root = inflater.inflate(R.layout.confirm_access_pop_up, parent, false);
        // When attachToParent is true the parent is dereferenced here, so callers must then pass a
        // non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if bind throws for a missing id the root has already
        // been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ConfirmAccessPopUpBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it still holds the id that came
        // back null, which the code after the block turns into the error message.
        int id;
        // Labeled block: each break jumps past the return to the throw below, so the first missing
        // view stops the remaining lookups.
        missingId: {
            id = R.id.additional_info;
            AppCompatTextView additionalInfo = (AppCompatTextView) rootView.findViewById(id);
            if (additionalInfo == null) {
                break missingId;
            }

            // No lookup for contentLayout: the root itself is reused, and a root that is not a
            // ConstraintLayout fails here with a ClassCastException rather than the missing-id
            // exception.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.confirm_button;
            // findViewById searches the root and all its descendants and returns the first match,
            // so a duplicate id binds whichever copy is reached first; a view of another class
            // under this id fails the cast with ClassCastException.
            ProgressButton confirmButton = (ProgressButton) rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = (Guideline) rootView.findViewById(id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.first_letter;
            AppCompatTextView firstLetter = (AppCompatTextView) rootView.findViewById(id);
            if (firstLetter == null) {
                break missingId;
            }

            id = R.id.grant_access_description;
            AppCompatTextView grantAccessDescription = (AppCompatTextView) rootView.findViewById(id);
            if (grantAccessDescription == null) {
                break missingId;
            }

            id = R.id.grant_access_title;
            AppCompatTextView grantAccessTitle = (AppCompatTextView) rootView.findViewById(id);
            if (grantAccessTitle == null) {
                break missingId;
            }

            id = R.id.grant_access_title_bar;
            LinearLayout grantAccessTitleBar = (LinearLayout) rootView.findViewById(id);
            if (grantAccessTitleBar == null) {
                break missingId;
            }

            id = R.id.member_email;
            AppCompatTextView memberEmail = (AppCompatTextView) rootView.findViewById(id);
            if (memberEmail == null) {
                break missingId;
            }

            id = R.id.member_email_progress;
            ProgressBar memberEmailProgress = (ProgressBar) rootView.findViewById(id);
            if (memberEmailProgress == null) {
                break missingId;
            }

            id = R.id.member_icon;
            SimpleDraweeView memberIcon = (SimpleDraweeView) rootView.findViewById(id);
            if (memberIcon == null) {
                break missingId;
            }

            id = R.id.remind_later_button;
            MaterialButton remindLaterButton = (MaterialButton) rootView.findViewById(id);
            if (remindLaterButton == null) {
                break missingId;
            }

            // The check order decides which id is reported: if member_email and start_guideline
            // were both absent, the message would name member_email, since it is tested earlier.
            id = R.id.start_guideline;
            Guideline startGuideline = (Guideline) rootView.findViewById(id);
            if (startGuideline == null) {
                break missingId;
            }

            return new ConfirmAccessPopUpBinding((ConstraintLayout) rootView, additionalInfo,
                    contentLayout, confirmButton, endGuideline, firstLetter, grantAccessDescription,
                    grantAccessTitle, grantAccessTitleBar, memberEmail, memberEmailProgress,
                    memberIcon, remindLaterButton, startGuideline);
        }
        // Converts the numeric id to its resource name in the form package:id/entry, for example
        // one ending in :id/start_guideline when the last check failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so inflate and bind declare no throws clause; its message is
        // the fixed prefix followed by that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
