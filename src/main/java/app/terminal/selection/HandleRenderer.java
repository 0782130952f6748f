/*
 * Draws the text-selection overlay onto a canvas: a translucent polygon over the selected span
 * plus the start and end handle bitmaps, or a single middle handle at the cursor. All positions
 * come from a SelectionState and are offset by its padding. The fill colour is derived once, in
 * the constructor, from the colour scheme. While drawing, each end handle reports through the
 * listener whether it was swapped to the other bitmap to stay inside the terminal width, so the
 * listener must be set before draw is called.
 */
package app.terminal.selection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import terminal.theme.ColorScheme;

public class HandleRenderer {

    private Bitmap leftHandle;

    private Bitmap rightHandle;

    private Bitmap middleHandle;

    private Paint bitmapPaint;

    private Paint fillPaint;

    /**
     * Receives each handle's flip state on every draw; drawHandles calls it without a null check.
     */
    private HandleListener listener;

    public HandleRenderer(
            Bitmap leftHandle,
            Bitmap rightHandle,
            Bitmap middleHandle,
            ColorScheme scheme) {
        this.leftHandle = leftHandle;
        this.rightHandle = rightHandle;
        this.middleHandle = middleHandle;
        this.fillPaint = new Paint();
        this.bitmapPaint = new Paint();
        // initPaint sets the style and colour of fillPaint, so it must run after both paints are
        // created.
        initPaint(scheme);
    }

    /**
     * Keeps a computed colour channel within 0..255, because the inverse blend in initPaint can go
     * below 0 or above 255.
     */
    private int clamp(int value) {
        if (value < 0) {
            return 0;
        } else if (value > 255) {
            return 255;
        }
        return value;
    }

    private Path buildHighlightPath(SelectionState state) {
        int translateX = state.getPaddingLeft();
        int translateY = state.getPaddingTop();

        int startX = state.getStartPoint().x + translateX;
        int startY = state.getStartPoint().y + translateY;
        int endX = state.getEndPoint().x + translateX;
        int endY = state.getEndPoint().y + translateY;

        int aboveOffset = state.getLineHeight();
        int fullWidth = state.getTerminalWidth();

        // A start above the visible area is pinned one line above the top padding. For example,
        // with paddingTop 8 and lineHeight 20, startY becomes -12.
        if (startY < translateY) {
            startY = -state.getLineHeight() + translateY;
        }

        // Likewise, an end below the bottom is pinned one line beyond terminalHeight plus
        // paddingTop.
        if (endY > (state.getTerminalHeight() + state.getPaddingTop())) {
            endY = (state.getTerminalHeight() + state.getPaddingTop() + state.getLineHeight());
        }

        Path path = new Path();
        // Traces the multi-line selection outline: right along the first line's top to the full
        // width, down to the top of the last line, left to endX, down to endY, left to the padding
        // edge, up to the bottom of the first line, then right to startX and back up.
        path.moveTo(startX, startY);
        path.lineTo(fullWidth + translateX, startY);
        path.lineTo(fullWidth + translateX, endY - aboveOffset);
        path.lineTo(endX, endY - aboveOffset);
        path.lineTo(endX, endY);
        path.lineTo(translateX, endY);
        path.lineTo(translateX, startY + aboveOffset);
        path.lineTo(startX, startY + aboveOffset);
        path.lineTo(startX, startY);
        path.close();
        return path;
    }

    private void drawHandles(Canvas canvas, int x1, int y1, int x2, int y2, SelectionState state) {
        // The left handle sits left of x1 and one line below y1. If it would cross the left edge,
        // the right-handle bitmap is drawn at x1 instead and the flip is reported; a 40 px wide
        // handle at x1 = 30 gives -10, so it flips.
        if (x1 - leftHandle.getWidth() < 0) {
            canvas.drawBitmap(rightHandle, x1, y1 + state.getLineHeight(), bitmapPaint);
            listener.onLeftFlipped(true);
        } else {
            canvas.drawBitmap(
                    leftHandle,
                    x1 - leftHandle.getWidth(),
                    y1 + state.getLineHeight(),
                    bitmapPaint
            );
            listener.onLeftFlipped(false);
        }

        // The right handle hangs from x2 at y2. When it would reach the terminal width, it is
        // replaced by the left-handle bitmap ending at x2.
        if (x2 + rightHandle.getWidth() >= state.getTerminalWidth()) {
            canvas.drawBitmap(
                    leftHandle,
                    x2 - leftHandle.getWidth(),
                    y2,
                    bitmapPaint
            );
            listener.onRightFlipped(true);
        } else {
            canvas.drawBitmap(rightHandle, x2, y2, bitmapPaint);
            listener.onRightFlipped(false);
        }
    }

    private void drawHighlight(Canvas canvas, SelectionState state) {
        Path path = buildHighlightPath(state);
        canvas.drawPath(path, fillPaint);
    }

    private void initPaint(ColorScheme scheme) {
        fillPaint.setStyle(Paint.Style.FILL);
        int selectionColor = scheme.getSelectionColor();
        int rr = Color.red(selectionColor);
        int rg = Color.green(selectionColor);
        int rb = Color.blue(selectionColor);

        int backgroundColor = scheme.getBackgroundColor();

        int fr = Color.red(backgroundColor);
        int fg = Color.green(backgroundColor);
        int fb = Color.blue(backgroundColor);
        // Undo the alpha blend so that the fill, drawn with alpha 150 over the background,
        // shows the selection colour.
        int r = (int) ((rr - fr * 0.41176468F) / 0.5882353F);
        int g = (int) ((rg - fg * 0.41176468F) / 0.5882353F);
        int b = (int) ((rb - 0.41176468F * fb) / 0.5882353F);
        // Worked case for one channel: selection red 120 over background red 40 gives (120 - 40 ×
        // 0.41176468) / 0.5882353 ≈ 176, which is kept. A bright selection over a dark background
        // can exceed 255 and is clamped.
        fillPaint.setColor(Color.argb(150, clamp(r), clamp(g), clamp(b)));
    }

    public void drawCursorHandle(Canvas canvas, SelectionState state) {
        // The middle handle is shifted left by the cursor handle offset from the padded cursor
        // point.
        int x = state.getCursorPoint().x + state.getPaddingLeft() - state.getCursorHandleOffset();
        int y = state.getCursorPoint().y + state.getPaddingTop();
        canvas.drawBitmap(middleHandle, x, y, bitmapPaint);
    }

    public void draw(Canvas canvas, SelectionState state) {
        // The highlight is drawn first so the handles are painted over it; both use the same
        // padded start and end points.
        drawHighlight(canvas, state);
        drawHandles(
                canvas,
                state.getStartPoint().x + state.getPaddingLeft(),
                state.getStartPoint().y + state.getPaddingTop(),
                state.getEndPoint().x + state.getPaddingLeft(),
                state.getEndPoint().y + state.getPaddingTop(),
                state
        );
    }

    /**
     * A null listener is ignored, keeping any earlier one.
     */
    public void setListener(HandleListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
