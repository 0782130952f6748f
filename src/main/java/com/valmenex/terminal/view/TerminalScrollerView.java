/*
 * Draws a thin, fading scrollbar for a terminal session's emulator at the right edge of the view.
 * Each draw sizes the thumb from the emulator's screen rows, scrollback size and scroll offset. It
 * then lowers the track and thumb alpha by one fade step and schedules another draw 100 ms later,
 * until both are fully transparent. resetAlpha restores the starting opacity and restarts that
 * redraw loop, so a caller must invoke it to show the bar again after it has faded.
 */
package com.valmenex.terminal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import terminal.core.lib.emulator.TerminalEmulator;
import terminal.core.lib.session.TerminalSessionHandle;

public class TerminalScrollerView extends View {
    private TerminalSessionHandle terminalSession;
    private Paint thumbPaint;
    private Paint trackPaint;
    private float density;
    private int scrollbarColor = Color.GRAY;
    /**
     * Starting alphas out of 255. The thumb starts three times as opaque as the track and fades
     * three times as fast, so both reach 0 on the same frame.
     */
    private int trackAlpha = 51;
    private int thumbAlpha = 153;
    private int thumbFadeStep = 3;
    private int trackFadeStep = 1;
    /**
     * Inset in pixels from the top, bottom and right edges; the track and thumb lengths are each
     * reduced by twice this value.
     */
    private float scrollbarPadding = 10.0f;

    public TerminalScrollerView(Context context) {
        super(context);
        this.thumbPaint = new Paint();
        this.trackPaint = new Paint();
        initDensity();
    }

    public TerminalScrollerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.thumbPaint = new Paint();
        this.trackPaint = new Paint();
        initDensity();
    }

    public TerminalScrollerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.thumbPaint = new Paint();
        this.trackPaint = new Paint();
        initDensity();
    }

    private void drawTrack(Canvas canvas, float width, float height) {
        this.trackPaint.setColor(Color.argb(this.trackAlpha, Color.red(this.scrollbarColor), Color.green(this.scrollbarColor), Color.blue(this.scrollbarColor)));
        // The translate moves the origin to the bar's top-left corner and is not undone, so
        // drawThumb, which draws from x 0, must run after this on the same canvas.
        canvas.translate(((float) getWidth()) - width - this.scrollbarPadding, this.scrollbarPadding);
        canvas.drawRect(0.0f, 0.0f, width, height - (this.scrollbarPadding * 2.0f), this.trackPaint);
    }

    private void drawThumb(Canvas canvas, float width, float top, float length) {
        this.thumbPaint.setColor(Color.argb(this.thumbAlpha, Color.red(this.scrollbarColor), Color.green(this.scrollbarColor), Color.blue(this.scrollbarColor)));
        canvas.drawRect(0.0f, top, width, (length + top) - (this.scrollbarPadding * 2.0f), this.thumbPaint);
    }

    /**
     * Advances the fade by one step on every call, so it must be called once per frame. Starting
     * from 51 and 153 with steps of 1 and 3, both alphas hit exactly 0 on the 51st call, which is
     * about 5.1 seconds of frames at 100 ms each. The else branches keep them at 0 afterward.
     */
    private boolean isFadeFinished() {
        if (this.trackAlpha > 0) {
            this.trackAlpha -= this.trackFadeStep;
        } else {
            this.trackAlpha = 0;
        }

        if (this.thumbAlpha > 0) {
            this.thumbAlpha -= this.trackFadeStep * this.thumbFadeStep;
        } else {
            this.thumbAlpha = 0;
        }

        return this.thumbAlpha == 0 && this.trackAlpha == 0;
    }

    private void initDensity() {
        this.density = getResources().getDisplayMetrics().density;
    }

    public void resetAlpha() {
        this.trackAlpha = 51;
        this.thumbAlpha = 153;
        postInvalidate();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, and no redraw is scheduled, until a session with an emulator is set.
        if (this.terminalSession != null && !(this.terminalSession.getEmulator() == null)) {
            TerminalEmulator emulator = this.terminalSession.getEmulator();
            float totalRows = (float) (emulator.getScreenRows() + emulator.getScrollbackSize());
            float scrollOffset = (float) emulator.getScrollOffset();
            float measuredHeight = (float) getMeasuredHeight();
            // Thumb top and length are proportional to total lines. For example, with 24 screen
            // rows plus 100 scrollback and a height of 1240, offset 10 gives 100 px and the length
            // is 240 px.
            float thumbTop = (scrollOffset * measuredHeight) / totalRows;
            float thumbLength = (((float) emulator.getScreenRows()) * measuredHeight) / totalRows;
            // Once the fade has finished, the bar is drawn at zero alpha and no further redraw is
            // posted, which ends the loop.
            if (isFadeFinished()) {
                drawTrack(canvas, 5.0f, measuredHeight);
                drawThumb(canvas, 5.0f, thumbTop, thumbLength);
                return;
            }
            drawTrack(canvas, 5.0f, measuredHeight);
            drawThumb(canvas, 5.0f, thumbTop, thumbLength);
            postInvalidateDelayed(100L);
        }
    }

    /**
     * Only stores the handle; the next draw picks it up, but nothing here invalidates the view.
     */
    public void setTerminalSession(TerminalSessionHandle terminalSessionHandle) {
        this.terminalSession = terminalSessionHandle;
    }
}
