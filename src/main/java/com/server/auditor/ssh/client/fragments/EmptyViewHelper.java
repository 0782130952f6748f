/*
 * Drives the empty-state UI of a list: the root empty view, an empty hint, a search hint and a
 * team-snippets notice. bindViews stores the root view and finds the empty hint and team-snippets
 * views inside it, while setSearchHintView and setEmptyTextResId supply the rest. updateVisibility
 * is the entry point: it sets each view's visibility from the empty flag and the search query and,
 * when a root view is bound, calls updateHints to fill in and colour the hint texts. Any view left
 * null is skipped, so calls may come before or without binding.
 */
package com.server.auditor.ssh.client.fragments;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EmptyViewHelper {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * A null value leaves the empty hint's text as it is.
     */
    private Integer emptyTextResId;
    private TextView emptyHintView;
    private TextView searchHintView;
    private TextView teamSnippetsTextView;

    /**
     * Set by bindViews even when null; while null, updateVisibility changes neither the root view
     * nor any hint text.
     */
    private View rootView;
    private final int defaultHintResId = R.string.empty_hint_search;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public EmptyViewHelper() {
    }

    /**
     * Runs only from updateVisibility, and only when a root view is bound; the empty hint is
     * rewritten only while the query is empty.
     */
    private final void updateHints(boolean isEmpty, String query) {
        TextView hintView = this.emptyHintView;
        if (hintView != null && TextUtils.isEmpty(query)) {
            Integer textResId = getEmptyTextResId();
            if (textResId != null) {
                SpannableString spannableString = new SpannableString(hintView.getContext().getString(textResId.intValue()));
                String hintText = spannableString.toString();
                if (hintText.contains("+")) {
                    // The icon replaces exactly one character and sits on the baseline.
                    int plusIndex = hintText.indexOf("+");
                    // Shows the first "+" as a plus icon
                    spannableString.setSpan(new ImageSpan(hintView.getContext(), R.drawable.ic_green_plus_small_padding, ImageSpan.ALIGN_BASELINE), plusIndex, plusIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                hintView.setText(spannableString, TextView.BufferType.SPANNABLE);
            }
        }
        TextView searchView = this.searchHintView;
        if (searchView != null) {
            // The search hint shows only when a non-empty query found nothing.
            if (TextUtils.isEmpty(query) || !isEmpty) {
                searchView.setVisibility(View.GONE);
            } else {
                searchView.setVisibility(View.VISIBLE);
                // The query is formatted into the search hint string resource as its single
                // argument.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(searchView.getContext().getString(this.defaultHintResId, new Object[]{query}));
                String searchText = spannableStringBuilder.toString();
                // The query is highlighted from after the first quote up to the last character
                int start = searchText.indexOf('\'') + 1;
                int length = spannableStringBuilder.length() - 1;
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(searchView.getContext(), R.color.palette_green));
                // The theme-based base colour covers the
                // whole text. The green span is set after it, so green is applied last over the
                // query.
                spannableStringBuilder.setSpan(AppSettings.getInstance().getThemeType() == 0 ? new ForegroundColorSpan(ContextCompat.getColor(searchView.getContext(), R.color.palette_black)) : new ForegroundColorSpan(ContextCompat.getColor(searchView.getContext(), R.color.palette_white)), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(foregroundColorSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                searchView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            }
        }
    }

    public final Integer getEmptyTextResId() {
        return this.emptyTextResId;
    }

    /**
     * A null view clears rootView but keeps the hint and team-snippets views found by an earlier
     * call.
     */
    public final void bindViews(View view) {
        if (view != null) {
            this.emptyHintView = (TextView) view.findViewById(R.id.grid_empty_hint);
            setTeamSnippetsTextView((TextView) view.findViewById(R.id.no_team_snippets_text));
        }
        this.rootView = view;
    }

    public final void setEmptyTextResId(Integer num) {
        this.emptyTextResId = num;
    }

    public final void setSearchHintView(TextView textView) {
        this.searchHintView = textView;
    }

    public final void setTeamSnippetsTextView(TextView textView) {
        this.teamSnippetsTextView = textView;
    }

    /**
     * The root view and the team-snippets notice appear only when the list is empty and the query
     * is empty; a search with no results hides both and leaves updateHints to show the search
     * hint.
     */
    public final void updateVisibility(boolean isEmpty, boolean showTeamSnippets, String query) {
        View root = this.rootView;
        if (root != null) {
            if (isEmpty && TextUtils.isEmpty(query)) {
                root.setVisibility(View.VISIBLE);
            } else {
                root.setVisibility(View.GONE);
            }
            updateHints(isEmpty, query);
        }
        // With team snippets turned off the notice is hidden in every case, whatever the list and
        // query.
        if (showTeamSnippets) {
            TextView teamSnippetsView = this.teamSnippetsTextView;
            if (teamSnippetsView == null) {
                return;
            }
            if (isEmpty && TextUtils.isEmpty(query)) {
                teamSnippetsView.setVisibility(View.VISIBLE);
            } else {
                teamSnippetsView.setVisibility(View.GONE);
            }
        } else {
            TextView teamSnippetsView = this.teamSnippetsTextView;
            if (teamSnippetsView != null) {
                teamSnippetsView.setVisibility(View.GONE);
            }
        }
    }
}
