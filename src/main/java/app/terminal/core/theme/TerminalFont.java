/*
 * Sets a Paint to the given typeface (monospace when null) and size, measures it once, and keeps
 * the pixel metrics; the metrics do not follow later changes to the Paint returned by getPaint.
 */
package app.terminal.core.theme;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A monospaced font at one size and its cell metrics in pixels.
 */
public class TerminalFont {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int charWidth;
    private final int lineHeight;
    private final int lineSpacing;
    private final int ascent;

    public TerminalFont(Typeface typeface, float textSize) {
        paint.setTypeface(typeface == null ? Typeface.MONOSPACE : typeface);
        paint.setTextSize(textSize);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // FontMetricsInt gives the ascent as a negative offset above the baseline, so it is
        // negated; with ascent -29 and descent 8 this stores 29 and the next line gives a height
        // of 37.
        ascent = -metrics.ascent;
        lineHeight = Math.max(1, metrics.descent - metrics.ascent);
        lineSpacing = Math.max(0, metrics.leading);
        // The width of "X", rounded up and at least 1, serves as the width of every cell.
        charWidth = Math.max(1, (int) Math.ceil(paint.measureText("X")));
    }

    public Paint getPaint() {
        return paint;
    }

    public int getCharWidth() {
        return charWidth;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Distance from a line's top to the text baseline.
     */
    public int getAscent() {
        return ascent;
    }
}
