/*
 * FrameLayout that paints a tab-shaped path under its children each time it draws. Color, corner
 * radius and indicator size come from styled attributes with built-in defaults. The shape's bounds
 * are recomputed in onSizeChanged, and the selected state chooses the bottom outline. The same
 * indicatorHeight inset is applied both to the drawing bounds and to every child's side margins,
 * so the children stay inside the tab body.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.server.auditor.ssh.client.Styleables;
import com.server.auditor.ssh.client.utils.DimensionUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TerminalTabLayout extends FrameLayout
{
    public static final Companion Companion = new Companion(null);
    private final Paint tabPaint;
    private final Path tabPath;
    private final RectF tabBounds;
    private int cornerRadius;
    private int indicatorHeight;

    public TerminalTabLayout(Context context) {
        // Mask 14 sets bits 2, 4 and 8, so attrs becomes null and both style arguments become 0.
        // The next constructor uses mask 12 and so keeps attrs.
        this(context, null, 0, 0, 14, null);
    }


    public TerminalTabLayout(Context context, AttributeSet atributeSet) {
        this(context, atributeSet, 0, 0, 12, null);
    }


    // Replaces the arguments whose bits are set in mask with their defaults.
    public TerminalTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mask, DefaultConstructorMarker marker) {
        // Example: mask 8 keeps attrs and defStyleAttr and zeroes only defStyleRes, which is what
        // the three-argument constructor relies on.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr, (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public TerminalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0, 8, null);
    }


    public TerminalTabLayout(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Flag 1 turns on anti-aliasing so the curved edges are drawn smoothly.
        this.tabPaint = new Paint(1);
        this.tabPath = new Path();
        this.tabBounds = new RectF();
        this.cornerRadius = DimensionUtils.dpToPx(12);
        this.indicatorHeight = DimensionUtils.dpToPx(2);
        // A FrameLayout skips onDraw by default; without this line the tab shape would never be
        // painted.
        this.setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.TerminalTabLayout, 0, 0);
        // Indices into Styleables.TerminalTabLayout: 1 is the tab color, 2 the corner radius and 0
        // the indicator size. Any missing attribute keeps the value set above.
        int tabColor = typedArray.getColor(1, -12303292);
        this.cornerRadius = typedArray.getDimensionPixelSize(2, this.cornerRadius);
        this.indicatorHeight = typedArray.getDimensionPixelSize(0, this.indicatorHeight);
        this.tabPaint.setStyle(Paint.Style.FILL);
        this.tabPaint.setColor(tabColor);
        typedArray.recycle();
    }

    private final void updateBounds(int width, int height) {
        // Insetting left and right by indicatorHeight leaves room for the bottom curves. Example:
        // width 100 and indicatorHeight 4 give bounds from 4 to 96, and the curves then span 0 to
        // 4 and 96 to 100, ending exactly at the view's edges.
        this.tabBounds.left = (float)this.indicatorHeight;
        this.tabBounds.top = 0.0F;
        this.tabBounds.right = (float)(width - this.indicatorHeight);
        this.tabBounds.bottom = (float)height;
    }

    // Rounded top corners; a selected tab flares outward at the bottom.
    private final void drawTabShape(Canvas canvas) {
        this.tabPath.reset();
        // Each arcTo joins its arc to the previous point with a straight line, which draws the top
        // and side edges. The ovals are 2 x cornerRadius wide, so each corner has radius
        // cornerRadius.
        this.tabPath.arcTo(this.tabBounds.left, this.tabBounds.top, this.tabBounds.left + (float)this.cornerRadius * (float)2, this.tabBounds.top + (float)this.cornerRadius * (float)2, 180.0F, 90.0F, false);
        this.tabPath.arcTo(this.tabBounds.right - (float)this.cornerRadius * (float)2, this.tabBounds.top, this.tabBounds.right, this.tabBounds.top + (float)this.cornerRadius * (float)2, 270.0F, 90.0F, false);
        if (this.isSelected()) {
            // The negative sweeps run counterclockwise. The right curve goes from (right, bottom -
            // h) to (right + h, bottom), and the left curve from (left - h, bottom) to (left,
            // bottom - h), where h is indicatorHeight.
            this.tabPath.arcTo(this.tabBounds.right, this.tabBounds.bottom - (float)this.indicatorHeight * (float)2, this.tabBounds.right + (float)this.indicatorHeight * (float)2, this.tabBounds.bottom, 180.0F, -90.0F, false);
            this.tabPath.arcTo(this.tabBounds.left - (float)this.indicatorHeight * (float)2, this.tabBounds.bottom - (float)this.indicatorHeight * (float)2, this.tabBounds.left, this.tabBounds.bottom, 90.0F, -90.0F, false);
        } else {
            this.tabPath.lineTo(this.tabBounds.right, this.tabBounds.bottom);
            this.tabPath.lineTo(this.tabBounds.left, this.tabBounds.bottom);
        }

        this.tabPath.close();
        canvas.drawPath(this.tabPath, this.tabPaint);
    }

    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams defaultLayoutParams = super.generateLayoutParams(attrs);
        // Adds the same inset that updateBounds uses to each child's left and right margins, so
        // children sit inside the tab body and not over the curves.
        defaultLayoutParams.setMargins(defaultLayoutParams.leftMargin + this.indicatorHeight, defaultLayoutParams.topMargin, defaultLayoutParams.rightMargin + this.indicatorHeight, defaultLayoutParams.bottomMargin);
        return defaultLayoutParams;
    }

    protected void onDraw(Canvas canvas) {
        // The shape is drawn first, so the children and anything drawn later appear on top of it.
        this.drawTabShape(canvas);
        canvas.save();
        super.onDraw(canvas);
        canvas.restore();
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateBounds(w, h);
    }

    public final void setTabColor(int color) {
        this.tabPaint.setColor(color);
        // Calling invalidate forces a redraw, so the new color appears at once.
        this.invalidate();
    }



    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
