/*
 * Controls an empty-state view and a search hint for a list. updateVisibility shows the host view
 * only when terminalExist is true and the query is empty. It then calls updateHint, which refills
 * the empty hint with an inline plus icon and, for a non-empty query with hosts, shows the search
 * hint with the query highlighted. attach must run first, since nothing happens while hostView is
 * null.
 */
package com.server.auditor.ssh.client.fragments;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;

public class EmptySearchHintView {

    private View hostView;
    private TextView emptyHintView;
    private TextView searchHintView;

    private final int defaultHintResId = R.string.empty_hint_search;
    private int hintResId;

    /**
     * The empty hint is redrawn only for an empty query. hintResId must be set by then, because
     * getString fails on id 0.
     */
    private void updateHint(boolean hostExist, String searchQuery) {
        if (emptyHintView != null && TextUtils.isEmpty(searchQuery)) {
            SpannableString stringBuilder = new SpannableString(emptyHintView.getContext().getString(hintResId));
            if (stringBuilder.toString().contains("+")) {
                // Only the first plus sign becomes the icon, and the image span covers that one
                // character.
                int indexOfSign = stringBuilder.toString().indexOf("+");
                ImageSpan span = new ImageSpan(emptyHintView.getContext(), R.drawable.ic_green_plus_small_padding,
                        ImageSpan.ALIGN_BASELINE);
                stringBuilder.setSpan(span, indexOfSign, indexOfSign + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            emptyHintView.setText(stringBuilder);
        }
        if (searchHintView != null) {
            if (TextUtils.isEmpty(searchQuery) || !hostExist) {
                searchHintView.setVisibility(View.GONE);
            } else {
                searchHintView.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(searchHintView.getContext().getString(R.string.empty_hint_search,
                        searchQuery));

                // The query is colored from just after the first apostrophe up to, but not
                // including, the last character. For example, the formatted text "No match for
                // 'abc'" has length 18 and its apostrophe at 13, giving the range 14 to 17, which
                // covers abc. With no apostrophe, indexOf gives -1 and the range starts at 0.
                int startIndex = builder.toString().indexOf('\'') + 1;
                int endIndex = builder.length() - 1;

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(searchHintView.getContext(), R.color.palette_green)
                );

                ForegroundColorSpan explanatoryTextColorSpan;
                // Theme type 0 gets black explanatory text, and every other value gets white.
                if (AppSettings.getInstance().getThemeType() == 0) {
                    explanatoryTextColorSpan = new ForegroundColorSpan(ContextCompat.getColor(searchHintView.getContext(), R.color.palette_black));
                } else {
                    explanatoryTextColorSpan = new ForegroundColorSpan(ContextCompat.getColor(searchHintView.getContext(), R.color.palette_white));
                }

                // The base color spans the whole text first, then green is layered over the query
                // range.
                builder.setSpan(explanatoryTextColorSpan, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                searchHintView.setText(builder);
            }
        }
    }

    public void attach(View hostView) {
        this.hostView = hostView;
        emptyHintView = hostView.findViewById(R.id.empty_hint);
    }

    public void setHintResId(int resId) {
        hintResId = resId;
    }

    public void setSearchHintView(TextView searchHintView) {
        this.searchHintView = searchHintView;
    }

    public void updateVisibility(boolean terminalExist, String searchQuery) {
        if (hostView != null) {
            if (terminalExist && TextUtils.isEmpty(searchQuery)) {
                hostView.setVisibility(View.VISIBLE);
            } else {
                hostView.setVisibility(View.GONE);
            }

            updateHint(terminalExist, searchQuery);
        }
    }
}
