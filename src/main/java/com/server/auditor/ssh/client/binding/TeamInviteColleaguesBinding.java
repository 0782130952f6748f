/*
 * Holds typed references to the views of the team_invite_colleagues layout, whose root must be a
 * CoordinatorLayout. inflate inflates the layout, optionally attaches it, and passes the root to
 * bind. bind checks twenty-five required IDs in a fixed order and throws a NullPointerException
 * naming the first one absent. It reads three more IDs (action_bar_layout, guide, top_guideline)
 * without checks, so those fields may be null. The coordinatorLayout field is the root itself
 * rather than a looked-up child.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.ProgressButton;

public final class TeamInviteColleaguesBinding {
    /**
     * Returned by getRoot; it is the same object later stored in coordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Nullable: bind keeps whatever findViewById returns for R.id.action_bar_layout, so callers
     * must check it before use.
     */
    @Nullable
    public final ConstraintLayout actionBarLayout;

    @NonNull
    public final AppCompatImageView alertIcon2fa;

    @NonNull
    public final View bottomDivider;

    /**
     * Declared as TextView, so any TextView subclass placed under continue_button satisfies the
     * lookup.
     */
    @NonNull
    public final TextView continueButton;

    /**
     * Typed as the app's own ProgressButton, so the view under copy_invitation_link must be that
     * class or a subclass, or the assignment from findViewById fails with a ClassCastException.
     */
    @NonNull
    public final ProgressButton copyInvitationLink;

    @NonNull
    public final RecyclerView emailsList;

    @NonNull
    public final AppCompatTextView errorTitle2fa;

    @NonNull
    public final ConstraintLayout forced2faSection;

    /**
     * Nullable and bound from R.id.guide (not R.id.guideline); it may be absent from the layout
     * without bind failing.
     */
    @Nullable
    public final Guideline guideline;

    @NonNull
    public final Guideline innerBottomGuideline;

    @NonNull
    public final Guideline innerLeftGuideline;

    @NonNull
    public final Guideline innerRightGuideline;

    @NonNull
    public final Guideline innerTopGuideline;

    @NonNull
    public final MaterialButton inviteButton;

    @NonNull
    public final ConstraintLayout inviteColleaguesContentSection;

    @NonNull
    public final TextInputEditText inviteMemberInputField;

    @NonNull
    public final TextInputLayout inviteMemberInputLayout;

    @NonNull
    public final SimpleDraweeView inviteMemberStubView;

    @NonNull
    public final AppCompatTextView inviteMembersDescription;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final AppCompatSpinner memberRoleSpinner;

    @NonNull
    public final ProgressWheel progressWheel2fa;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * Found by R.id.scroll_view as a child of the root, unlike ProTrialExpiredBinding, where
     * scrollView is the root itself.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final SwitchCompat switch2faForced;

    @NonNull
    public final ConstraintLayout teamControlsSection;

    /**
     * Set to the root view cast to CoordinatorLayout, so it always refers to the same object as
     * rootView.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Kept as a plain View, so the title_text element may be any view type.
     */
    @NonNull
    public final View titleText;

    /**
     * Nullable; bind stores the unchecked result of looking up R.id.top_guideline.
     */
    @Nullable
    public final Guideline topGuideline;

    private TeamInviteColleaguesBinding(@NonNull CoordinatorLayout rootView,
                                        @Nullable ConstraintLayout actionBarLayout,
                                        @NonNull AppCompatImageView alertIcon2fa,
                                        @NonNull View bottomDivider,
                                        @NonNull TextView continueButton,
                                        @NonNull ProgressButton copyInvitationLink,
                                        @NonNull RecyclerView emailsList,
                                        @NonNull AppCompatTextView errorTitle2fa,
                                        @NonNull ConstraintLayout forced2faSection,
                                        @Nullable Guideline guideline,
                                        @NonNull Guideline innerBottomGuideline,
                                        @NonNull Guideline innerLeftGuideline,
                                        @NonNull Guideline innerRightGuideline,
                                        @NonNull Guideline innerTopGuideline,
                                        @NonNull MaterialButton inviteButton,
                                        @NonNull ConstraintLayout inviteColleaguesContentSection,
                                        @NonNull TextInputEditText inviteMemberInputField,
                                        @NonNull TextInputLayout inviteMemberInputLayout,
                                        @NonNull SimpleDraweeView inviteMemberStubView,
                                        @NonNull AppCompatTextView inviteMembersDescription,
                                        @NonNull Guideline leftGuideline,
                                        @NonNull AppCompatSpinner memberRoleSpinner,
                                        @NonNull ProgressWheel progressWheel2fa,
                                        @NonNull Guideline rightGuideline,
                                        @NonNull NestedScrollView scrollView,
                                        @NonNull SwitchCompat switch2faForced,
                                        @NonNull ConstraintLayout teamControlsSection,
                                        @NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull View titleText,
                                        @Nullable Guideline topGuideline) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.alertIcon2fa = alertIcon2fa;
        this.bottomDivider = bottomDivider;
        this.continueButton = continueButton;
        this.copyInvitationLink = copyInvitationLink;
        this.emailsList = emailsList;
        this.errorTitle2fa = errorTitle2fa;
        this.forced2faSection = forced2faSection;
        this.guideline = guideline;
        this.innerBottomGuideline = innerBottomGuideline;
        this.innerLeftGuideline = innerLeftGuideline;
        this.innerRightGuideline = innerRightGuideline;
        this.innerTopGuideline = innerTopGuideline;
        this.inviteButton = inviteButton;
        this.inviteColleaguesContentSection = inviteColleaguesContentSection;
        this.inviteMemberInputField = inviteMemberInputField;
        this.inviteMemberInputLayout = inviteMemberInputLayout;
        this.inviteMemberStubView = inviteMemberStubView;
        this.inviteMembersDescription = inviteMembersDescription;
        this.leftGuideline = leftGuideline;
        this.memberRoleSpinner = memberRoleSpinner;
        this.progressWheel2fa = progressWheel2fa;
        this.rightGuideline = rightGuideline;
        this.scrollView = scrollView;
        this.switch2faForced = switch2faForced;
        this.teamControlsSection = teamControlsSection;
        this.coordinatorLayout = coordinatorLayout;
        this.titleText = titleText;
        this.topGuideline = topGuideline;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamInviteColleaguesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view, so parent only supplies layout parameters; the
        // next line attaches it when requested.
        View root = inflater.inflate(R.layout.team_invite_colleagues, parent, false);
        // With the flag true, parent must be non-null, since addView is called on it directly. The
        // view is attached before bind runs, so a bind failure leaves it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TeamInviteColleaguesBinding bind(@NonNull View rootView) {
        // Holds the ID of the most recent required lookup and is what the throw reports. Every
        // break follows an assignment to id, which keeps it definitely assigned at the throw; new
        // required lookups must set it first.
        int id;
        // Each failed required lookup breaks out of this labeled block, skipping the return. For
        // example, if the layout lacks member_role_spinner, nineteen checks pass and the message
        // names R.id.member_role_spinner.
        missingId:
        {
            // This optional lookup comes before id is first assigned and uses the literal ID. A
            // missing action bar layout therefore neither throws nor affects the reported ID.
            ConstraintLayout actionBarLayout = rootView.findViewById(R.id.action_bar_layout);

            id = R.id.alert_icon_2fa;
            AppCompatImageView alertIcon2fa = rootView.findViewById(id);
            if (alertIcon2fa == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = rootView.findViewById(id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.continue_button;
            TextView continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.copy_invitation_link;
            ProgressButton copyInvitationLink = rootView.findViewById(id);
            if (copyInvitationLink == null) {
                break missingId;
            }

            id = R.id.emails_list;
            RecyclerView emailsList = rootView.findViewById(id);
            if (emailsList == null) {
                break missingId;
            }

            id = R.id.error_title_2fa;
            AppCompatTextView errorTitle2fa = rootView.findViewById(id);
            if (errorTitle2fa == null) {
                break missingId;
            }

            id = R.id.forced_2fa_section;
            ConstraintLayout forced2faSection = rootView.findViewById(id);
            if (forced2faSection == null) {
                break missingId;
            }

            // Optional like action_bar_layout: it has no check and does not assign id, so it sits
            // between required lookups without changing their failure reporting.
            Guideline guideline = rootView.findViewById(R.id.guide);

            id = R.id.inner_bottom_guideline;
            Guideline innerBottomGuideline = rootView.findViewById(id);
            if (innerBottomGuideline == null) {
                break missingId;
            }

            id = R.id.inner_left_guideline;
            Guideline innerLeftGuideline = rootView.findViewById(id);
            if (innerLeftGuideline == null) {
                break missingId;
            }

            id = R.id.inner_right_guideline;
            Guideline innerRightGuideline = rootView.findViewById(id);
            if (innerRightGuideline == null) {
                break missingId;
            }

            id = R.id.inner_top_guideline;
            Guideline innerTopGuideline = rootView.findViewById(id);
            if (innerTopGuideline == null) {
                break missingId;
            }

            id = R.id.invite_button;
            MaterialButton inviteButton = rootView.findViewById(id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.invite_colleagues_content_section;
            ConstraintLayout inviteColleaguesContentSection = rootView.findViewById(id);
            if (inviteColleaguesContentSection == null) {
                break missingId;
            }

            id = R.id.invite_member_input_field;
            TextInputEditText inviteMemberInputField = rootView.findViewById(id);
            if (inviteMemberInputField == null) {
                break missingId;
            }

            id = R.id.invite_member_input_layout;
            TextInputLayout inviteMemberInputLayout = rootView.findViewById(id);
            if (inviteMemberInputLayout == null) {
                break missingId;
            }

            id = R.id.invite_member_stub_view;
            SimpleDraweeView inviteMemberStubView = rootView.findViewById(id);
            if (inviteMemberStubView == null) {
                break missingId;
            }

            id = R.id.invite_members_description;
            AppCompatTextView inviteMembersDescription = rootView.findViewById(id);
            if (inviteMembersDescription == null) {
                break missingId;
            }

            id = R.id.left_guideline;
            Guideline leftGuideline = rootView.findViewById(id);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.member_role_spinner;
            AppCompatSpinner memberRoleSpinner = rootView.findViewById(id);
            if (memberRoleSpinner == null) {
                break missingId;
            }

            id = R.id.progress_wheel_2fa;
            ProgressWheel progressWheel2fa = rootView.findViewById(id);
            if (progressWheel2fa == null) {
                break missingId;
            }

            id = R.id.right_guideline;
            Guideline rightGuideline = rootView.findViewById(id);
            if (rightGuideline == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.switch_2fa_forced;
            SwitchCompat switch2faForced = rootView.findViewById(id);
            if (switch2faForced == null) {
                break missingId;
            }

            id = R.id.team_controls_section;
            ConstraintLayout teamControlsSection = rootView.findViewById(id);
            if (teamControlsSection == null) {
                break missingId;
            }

            // The cast happens partway through. If the root is not a CoordinatorLayout, a
            // ClassCastException is thrown here, before title_text is checked, instead of the
            // missing-ID error.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.title_text;
            View titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The last lookup is optional. Once title_text has been found, construction always
            // proceeds even if top_guideline is absent.
            Guideline topGuideline = rootView.findViewById(R.id.top_guideline);

            // The root is cast again and passed both as rootView and as coordinatorLayout, so the
            // two fields share one object.
            return new TeamInviteColleaguesBinding((CoordinatorLayout) rootView, actionBarLayout,
                    alertIcon2fa, bottomDivider, continueButton, copyInvitationLink, emailsList,
                    errorTitle2fa, forced2faSection, guideline, innerBottomGuideline,
                    innerLeftGuideline, innerRightGuideline, innerTopGuideline, inviteButton,
                    inviteColleaguesContentSection, inviteMemberInputField, inviteMemberInputLayout,
                    inviteMemberStubView, inviteMembersDescription, leftGuideline, memberRoleSpinner,
                    progressWheel2fa, rightGuideline, scrollView, switch2faForced,
                    teamControlsSection, coordinatorLayout, titleText, topGuideline);
        }
        // Converts the numeric ID to its resource name so the exception names the missing view
        // readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
