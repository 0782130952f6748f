/*
 * Turns the inflated snippet_packages_selector_layout tree into typed references for its action
 * bar, guidelines, name input and selection list. Both inflate overloads end in bind, which looks
 * up every view by id; all eight are required, and the first one missing raises a
 * NullPointerException naming it. The root must be a ConstraintLayout, because bind casts it when
 * building the instance.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;

public final class SnippetPackagesSelectorBinding {
    public final ActionBarBinding2 actionBar;
    public final Guideline bottomGuideline;
    public final Guideline leftGuideline;
    public final TextInputLayout nameEditLayout;
    public final MaterialEditText nameEditText;
    public final Guideline rightGuideline;
    public final RecyclerView selectionRecyclerView;
    /**
     * The view handed to bind, cast to ConstraintLayout and exposed only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final Guideline topGuideline;

    /**
     * Four Guideline parameters appear in bottom, left, right, top order, matching the call in
     * bind. Swapping two of them on only one side would still compile but bind the wrong
     * guideline.
     */
    private SnippetPackagesSelectorBinding(ConstraintLayout rootView, ActionBarBinding2 actionBar, Guideline bottomGuideline, Guideline leftGuideline, TextInputLayout nameEditLayout, MaterialEditText nameEditText, Guideline rightGuideline, RecyclerView selectionRecyclerView, Guideline topGuideline) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.bottomGuideline = bottomGuideline;
        this.leftGuideline = leftGuideline;
        this.nameEditLayout = nameEditLayout;
        this.nameEditText = nameEditText;
        this.rightGuideline = rightGuideline;
        this.selectionRecyclerView = selectionRecyclerView;
        this.topGuideline = topGuideline;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout params from a container and is
     * not attached anywhere.
     */
    public static SnippetPackagesSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and adds the root manually, so parent must be non-null when
     * attachToParent is true. The binding wraps the inflated root, not parent.
     */
    public static SnippetPackagesSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.snippet_packages_selector_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the success of the previous one, and each failure records its
     * own id for the shared throw at the end. Example: if name_edit_text is missing, the lookups
     * for action_bar, both guidelines and name_edit_layout succeed, id becomes id5, and the
     * exception message ends with name_edit_text's resource name.
     */
    public static SnippetPackagesSelectorBinding bind(View rootView) {
        // Preset to the first id checked, so a missing action bar reaches the throw without any
        // else branch.
        int id = R.id.action_bar;
        View actionBar2 = rootView.findViewById(R.id.action_bar);
        if (actionBar2 != null) {
            ActionBarBinding2 binding_actionBar = ActionBarBinding2.bind(actionBar2);
            int id2 = R.id.bottom_guideline;
            Guideline guideline = (Guideline) rootView.findViewById(R.id.bottom_guideline);
            if (guideline != null) {
                int id3 = R.id.left_guideline;
                Guideline guideline2 = (Guideline) rootView.findViewById(R.id.left_guideline);
                if (guideline2 != null) {
                    int id4 = R.id.name_edit_layout;
                    TextInputLayout textInputLayout = (TextInputLayout) rootView.findViewById(R.id.name_edit_layout);
                    if (textInputLayout != null) {
                        int id5 = R.id.name_edit_text;
                        MaterialEditText materialEditText = (MaterialEditText) rootView.findViewById(R.id.name_edit_text);
                        if (materialEditText != null) {
                            int id6 = R.id.right_guideline;
                            Guideline guideline3 = (Guideline) rootView.findViewById(R.id.right_guideline);
                            if (guideline3 != null) {
                                int id7 = R.id.selection_recycler_view;
                                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.selection_recycler_view);
                                if (recyclerView != null) {
                                    int id8 = R.id.top_guideline;
                                    Guideline guideline4 = (Guideline) rootView.findViewById(R.id.top_guideline);
                                    if (guideline4 != null) {
                                        // Reached only when all eight lookups succeed; the root
                                        // cast throws if the tree's top view is not a
                                        // ConstraintLayout.
                                        return new SnippetPackagesSelectorBinding((ConstraintLayout) rootView, binding_actionBar, guideline, guideline2, textInputLayout, materialEditText, guideline3, recyclerView, guideline4);
                                    }
                                    id = id8;
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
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
        // The package-qualified resource name of the failed lookup's id becomes the tail of the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
