/*
 * Binds the single_sign_on_sign_up layout, whose root is a LinearLayout, into typed fields.
 * inflate builds the tree and passes the root to bind. bind checks the required ids in order and
 * wraps the two included sections in their own binding objects by passing each found view to that
 * class's bind. It tolerates a missing content card, while a missing required view ends the
 * lookups with a NullPointerException naming its id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;

public final class SingleSignOnSignUpBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a nested binding object, not the raw view: bind finds the view with id action_bar and
     * hands it to ActionBarBinding.bind.
     */
    @NonNull
    public final ActionBarBinding actionBar;

    /**
     * Null when the inflated layout has no content_card view; callers must check before use.
     */
    @Nullable
    public final CardView contentCard;

    @NonNull
    public final MaterialButton continueButton;

    @NonNull
    public final MaterialEditText passphraseInputField;

    @NonNull
    public final TextInputLayout passphraseInputLayout;

    @NonNull
    public final PassphraseStrengthBinding passphraseStrengthSection;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The same object as the root, not a separate child; bind assigns the root to it without a
     * lookup.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout singleSignOnSignUpLayout;

    /**
     * Private: only bind calls it, after each required lookup and both nested binds have returned.
     */
    private SingleSignOnSignUpBinding(@NonNull LinearLayout rootView,
            @NonNull ActionBarBinding actionBar, @Nullable CardView contentCard,
            @NonNull MaterialButton continueButton,
            @NonNull MaterialEditText passphraseInputField,
            @NonNull TextInputLayout passphraseInputLayout,
            @NonNull PassphraseStrengthBinding passphraseStrengthSection,
            @NonNull NestedScrollView scrollView, @NonNull LinearLayout rootContainer,
            @NonNull LinearLayout singleSignOnSignUpLayout) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.contentCard = contentCard;
        this.continueButton = continueButton;
        this.passphraseInputField = passphraseInputField;
        this.passphraseInputLayout = passphraseInputLayout;
        this.passphraseStrengthSection = passphraseStrengthSection;
        this.scrollView = scrollView;
        this.rootContainer = rootContainer;
        this.singleSignOnSignUpLayout = singleSignOnSignUpLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleSignOnSignUpBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_bar;
            // Fetched as a plain View because it is handed to ActionBarBinding.bind rather than
            // stored directly.
            View actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }
            ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

            // Optional view: may be absent, so it is not checked
            CardView contentCard = (CardView) rootView.findViewById(R.id.content_card);

            // The content_card lookup above leaves id untouched, so until this assignment id still
            // names action_bar; no break can occur in between, so a stale id is never reported.
            id = R.id.continue_button;
            MaterialButton continueButton = (MaterialButton) rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.passphrase_input_field;
            MaterialEditText passphraseInputField = (MaterialEditText) rootView.findViewById(id);
            if (passphraseInputField == null) {
                break missingId;
            }

            id = R.id.passphrase_input_layout;
            TextInputLayout passphraseInputLayout = (TextInputLayout) rootView.findViewById(id);
            if (passphraseInputLayout == null) {
                break missingId;
            }

            id = R.id.passphrase_strength_section;
            // Same pattern as the action bar: the included section is found as a View and passed
            // to PassphraseStrengthBinding.bind, whose result is stored.
            View passphraseStrengthSection = rootView.findViewById(id);
            if (passphraseStrengthSection == null) {
                break missingId;
            }
            PassphraseStrengthBinding binding_passphraseStrengthSection = PassphraseStrengthBinding.bind(passphraseStrengthSection);

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // No lookup: the root is reused as rootContainer, and a root that is not a
            // LinearLayout fails this cast with ClassCastException.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.single_sign_on_sign_up_layout;
            LinearLayout singleSignOnSignUpLayout = (LinearLayout) rootView.findViewById(id);
            if (singleSignOnSignUpLayout == null) {
                break missingId;
            }

            return new SingleSignOnSignUpBinding((LinearLayout) rootView, binding_actionBar,
                    contentCard, continueButton, passphraseInputField, passphraseInputLayout,
                    binding_passphraseStrengthSection, scrollView, rootContainer,
                    singleSignOnSignUpLayout);
        }
        // Reached only through a break, when id holds the first required id that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only the three-argument overload exists here; a caller with no parent passes null and false.
     */
    @NonNull
    public static SingleSignOnSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.single_sign_on_sign_up, parent, false);
        // parent is dereferenced when attachToParent is true, so it must then be non-null; bind
        // runs after attaching, so a throw leaves the root already added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
