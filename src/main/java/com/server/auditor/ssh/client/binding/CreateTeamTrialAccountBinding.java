/*
 * Turns the inflated create_team_trial_account view tree into one object with a typed, final
 * reference to each widget, so callers reach views without repeated lookups. inflate builds the
 * tree from the layout resource and passes its root to bind. bind finds every view by id, wraps
 * the included action bar and password strength subtrees in their own bindings, and hands
 * everything to the private constructor. It either returns a complete binding or throws a
 * NullPointerException naming the first missing required view, so callers never get a partly
 * filled instance.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;

/**
 * Each reference is assigned once at construction; after a successful bind, every one is non-null
 * except contentCard and firstCardLayout.
 */
public final class CreateTeamTrialAccountBinding {
    /**
     * A binding for the included action bar subtree, built from the view found at action_bar
     * rather than holding that view directly.
     */
    public final ActionBarBinding2 actionBar;
    public final View bottomDivider;
    public final Guideline bottomGuideline;
    public final ConstraintLayout bottomLayout;
    /**
     * May be null, because bind accepts a layout without content_card.
     */
    public final CardView contentCard;
    public final MaterialButton continueButton;
    public final TextInputLayout emailInputLayout;
    public final Guideline endGuideline;
    /**
     * May be null, because bind accepts a layout without first_card_layout.
     */
    public final ConstraintLayout firstCardLayout;
    public final MaterialEditText loginEditText;
    public final MaterialEditText passwordEditText;
    public final TextInputLayout passwordInputLayout;
    /**
     * A nested binding for the included password strength subtree, built from the view found at
     * password_strength_section.
     */
    public final PassphraseStrengthBinding passwordStrengthSection;
    public final NestedScrollView scrollView;
    public final Guideline startGuideline;
    public final AppCompatTextView subtitleText;
    public final Guideline topGuideline;
    /**
     * The same object passed to bind, cast to ConstraintLayout; it is reachable only through
     * getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * The parameter order differs from the field order, since loginEditText and passwordEditText
     * come before emailInputLayout. bind passes its arguments in exactly this order. Several
     * parameters share a type (four Guidelines, two MaterialEditTexts, two TextInputLayouts), so
     * moving one on only one side would still compile and silently swap views.
     */
    private CreateTeamTrialAccountBinding(ConstraintLayout rootView, ActionBarBinding2 actionBar, View bottomDivider, Guideline bottomGuideline, ConstraintLayout bottomLayout, CardView contentCard, MaterialButton continueButton, MaterialEditText loginEditText, MaterialEditText passwordEditText, TextInputLayout emailInputLayout, Guideline endGuideline, ConstraintLayout firstCardLayout, TextInputLayout passwordInputLayout, PassphraseStrengthBinding passwordStrengthSection, NestedScrollView scrollView, Guideline startGuideline, AppCompatTextView subtitleText, Guideline topGuideline) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomDivider = bottomDivider;
        this.bottomGuideline = bottomGuideline;
        this.bottomLayout = bottomLayout;
        this.contentCard = contentCard;
        this.continueButton = continueButton;
        this.loginEditText = loginEditText;
        this.passwordEditText = passwordEditText;
        this.emailInputLayout = emailInputLayout;
        this.endGuideline = endGuideline;
        this.firstCardLayout = firstCardLayout;
        this.passwordInputLayout = passwordInputLayout;
        this.passwordStrengthSection = passwordStrengthSection;
        this.scrollView = scrollView;
        this.startGuideline = startGuideline;
        this.subtitleText = subtitleText;
        this.topGuideline = topGuideline;
    }

    /**
     * Returns the top node of the bound tree, which is the view bind received.
     */
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params, then adds the root
     * by hand when asked; parent must be non-null whenever attachToParent is true or addView
     * fails. The binding is built from the new root, not from parent.
     */
    public static CreateTeamTrialAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_team_trial_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the views in a fixed order and stops at the first required one that is missing.
     * Each failed check copies its step's id into id, and the code after the nesting turns that id
     * into the exception message. Example: if continue_button is absent, the lookups from
     * action_bar through bottom_layout succeed and content_card is fetched without a check. The
     * continue_button test then fails, id becomes id6, and the message ends with the resource name
     * of continue_button.
     */
    public static CreateTeamTrialAccountBinding bind(View rootView) {
        // Starts as the action bar id, so a missing action bar falls straight through to the throw
        // with the right id already set.
        int id = R.id.action_bar;
        View actionBar2 = rootView.findViewById(R.id.action_bar);
        if (actionBar2 != null) {
            // The nested bind runs before any later lookup here, so anything it throws surfaces
            // before the remaining views are checked.
            ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar2);
            int id2 = R.id.bottom_divider;
            View bottomDivider = rootView.findViewById(R.id.bottom_divider);
            if (bottomDivider != null) {
                int id3 = R.id.bottom_guide;
                Guideline bottomGuide = (Guideline) rootView.findViewById(R.id.bottom_guide);
                if (bottomGuide != null) {
                    int id4 = R.id.bottom_layout;
                    ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(R.id.bottom_layout);
                    if (bottomLayout != null) {
                        // Optional view, may be absent in some layout variants
                        CardView cardView = (CardView) rootView.findViewById(R.id.content_card);
                        // There is no id5 step because content_card is never checked, so the
                        // numbering jumps from id4 to id6.
                        int id6 = R.id.continue_button;
                        MaterialButton materialButton = (MaterialButton) rootView.findViewById(R.id.continue_button);
                        if (materialButton != null) {
                            int id7 = R.id.editTextLogin;
                            MaterialEditText materialEditText = (MaterialEditText) rootView.findViewById(R.id.editTextLogin);
                            if (materialEditText != null) {
                                int id8 = R.id.editTextPassword;
                                MaterialEditText materialEditText2 = (MaterialEditText) rootView.findViewById(R.id.editTextPassword);
                                if (materialEditText2 != null) {
                                    int id9 = R.id.email_input_layout;
                                    TextInputLayout textInputLayout = (TextInputLayout) rootView.findViewById(R.id.email_input_layout);
                                    if (textInputLayout != null) {
                                        int id10 = R.id.end_guide;
                                        Guideline guideline = (Guideline) rootView.findViewById(R.id.end_guide);
                                        if (guideline != null) {
                                            // Optional view, may be absent in some layout variants
                                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(R.id.first_card_layout);
                                            // There is no id11 step for the same reason:
                                            // first_card_layout is fetched but never required.
                                            int id12 = R.id.password_input_layout;
                                            TextInputLayout textInputLayout2 = (TextInputLayout) rootView.findViewById(R.id.password_input_layout);
                                            if (textInputLayout2 != null) {
                                                int id13 = R.id.password_strength_section;
                                                View view = rootView.findViewById(R.id.password_strength_section);
                                                if (view != null) {
                                                    // As with the action bar, this nested bind completes
                                                    // before scroll_view and the remaining views are
                                                    // looked up.
                                                    PassphraseStrengthBinding binding_password_strength_section = PassphraseStrengthBinding.bind(view);
                                                    int id14 = R.id.scroll_view;
                                                    NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view);
                                                    if (nestedScrollView != null) {
                                                        int id15 = R.id.start_guide;
                                                        Guideline guideline2 = (Guideline) rootView.findViewById(R.id.start_guide);
                                                        if (guideline2 != null) {
                                                            int id16 = R.id.subtitle_text;
                                                            AppCompatTextView appCompatTextView = (AppCompatTextView) rootView.findViewById(R.id.subtitle_text);
                                                            if (appCompatTextView != null) {
                                                                int id17 = R.id.top_guide;
                                                                Guideline guideline3 = (Guideline) rootView.findViewById(R.id.top_guide);
                                                                if (guideline3 != null) {
                                                                    // Reached only when all fifteen required lookups
                                                                    // have succeeded; the two optional views are passed
                                                                    // as found, possibly null. The cast throws
                                                                    // ClassCastException if the root is not a
                                                                    // ConstraintLayout.
                                                                    return new CreateTeamTrialAccountBinding((ConstraintLayout) rootView, binding_actionBar, bottomDivider, bottomGuide, bottomLayout, cardView, materialButton, materialEditText, materialEditText2, textInputLayout, guideline, constraintLayout, textInputLayout2, binding_password_strength_section, nestedScrollView, guideline2, appCompatTextView, guideline3);
                                                                }
                                                                // Reached when only top_guide is missing, so its id
                                                                // is the one reported.
                                                                id = id17;
                                                            } else {
                                                                id = id16;
                                                            }
                                                        } else {
                                                            id = id15;
                                                        }
                                                    } else {
                                                        id = id14;
                                                    }
                                                } else {
                                                    id = id13;
                                                }
                                            } else {
                                                id = id12;
                                            }
                                        } else {
                                            id = id10;
                                        }
                                    } else {
                                        id = id9;
                                    }
                                } else {
                                    id = id8;
                                }
                            } else {
                                id = id7;
                            }
                        } else {
                            id = id6;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // getResourceName returns the package-qualified form, package:type/entry, so the message
        // identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, guarantees that any binding a caller receives
        // has all its required fields set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
