/*
 * Colours the parts of a text that match given search strings green, optionally after joining
 * several pieces with a delimiter. highlightMatches works on a SpannableStringBuilder copy of the
 * input, so the input itself is never modified, and spans already on a Spanned input are carried
 * into the copy. A null pattern array returns that copy unstyled.
 */
package com.server.auditor.ssh.client.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {
    public static SpannableStringBuilder highlightMatches(String[] patternsToHighlight, CharSequence input) {
        SpannableStringBuilder spanOutput = new SpannableStringBuilder(input);

        if (patternsToHighlight != null) {
            for (String pattern : patternsToHighlight) {
                if (!TextUtils.isEmpty(pattern)) {
                    // LITERAL makes "a.b" match only the characters a.b, and CASE_INSENSITIVE lets
                    // "SSH" match "ssh". Empty patterns are skipped earlier. When two patterns
                    // overlap, their spans simply stack.
                    final int mask = Pattern.CASE_INSENSITIVE
                            | Pattern.LITERAL;
                    // Matching runs on the original input while spans go on the copy. Both hold
                    // the same characters, so the match offsets line up.
                    Matcher matcher = Pattern.compile(pattern, mask).matcher(input);
                    while (matcher.find()) {
                        ForegroundColorSpan matchColorSpanMatch =
                                new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(TermiusApplication.getTermiusAppContext(), R.color.palette_green));
                        spanOutput.setSpan(matchColorSpanMatch, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return spanOutput;
    }

    /**
     * The delimiter is added before each item once the builder is non-empty, so leading empty
     * items vanish but later ones still add a delimiter. With ", ", the items ("", "b") give "b",
     * while ("a", "", "b") give "a, , b".
     */
    private static CharSequence joinSequences(String delimiter, CharSequence... items) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (CharSequence item : items) {
            if (builder.length() != 0) {
                builder.append(delimiter);
            }
            if (!TextUtils.isEmpty(item)) {
                builder.append(item);
            }
        }
        return builder;
    }

    /**
     * Joins the items first and then highlights the joined text, so a match can span a delimiter.
     */
    public static SpannableStringBuilder highlightJoined(String[] patternsToHighlight, String delimiter, int limit, CharSequence... items) {
        CharSequence joined = joinSequences(delimiter, items);
        return highlightMatches(patternsToHighlight, joined);
    }
}
