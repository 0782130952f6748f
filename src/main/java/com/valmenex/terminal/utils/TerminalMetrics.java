/*
 * Converts between pixel positions and terminal cell positions and reads window sizes from an
 * Activity. The cell conversions clamp their results into the grid. The pixel conversions first
 * clamp the cell index, pass it back through the pixel-to-cell helpers, and then scale it by the
 * cell size. The two window helpers log any failure through ErrorLogger and return null rather
 * than throw.
 */
package com.valmenex.terminal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.valmenex.terminal.utils.log.ErrorLogger;

public class TerminalMetrics {
    public static int scaleAndOffset(int value, float scale, float offset) {
        return (int)(value * scale - offset);
    }

    public static int multiply(int a, int b) {
        return a * b;
    }

    public static int pixelXToColumn(int pixelX, int width, int charWidth) {
        // Float division then rounding to nearest: pixelX 25 with charWidth 10 gives 2.5, which
        // rounds to 3. The result is clamped to 0..width inclusive, so a pixel past the last cell
        // yields width rather than width-1.
        int column = Math.round(pixelX / (float)charWidth - 0);
        if (column < 0) {
            return 0;
        } else if (column > width) {
            return width;
        } else {
            return column;
        }
    }

    /**
     * Unlike pixelXToColumn, the quotient is truncated: pixelY 25 with charHeight 10 gives row 2,
     * not 3, and a charHeight of 0 throws ArithmeticException. The row is clamped to 0..height
     * inclusive.
     */
    public static int pixelYToRow(int pixelY, int height, int charHeight) {
        // Integer division before rounding
        int row = Math.round(pixelY / charHeight - 0.0F);
        if (row < 0) {
            return 0;
        } else if (row > height) {
            return height;
        } else {
            return row;
        }
    }

    public static int columnToPixelX(int column, int width, int height, int charWidth) {
        int verifiedColumn = column;
        // Clamps the column into 0..width-1 before conversion, so -3 becomes 0 and width+5 becomes
        // width-1.
        if (column < 0) {
            verifiedColumn = 0;
        }
        if (verifiedColumn >= width) {
            verifiedColumn = width - 1;
        }
        column = pixelXToColumn(verifiedColumn, height, charWidth);
        return multiply(column, charWidth);
    }

    public static int rowToPixelY(int row, int width, int height, int charHeight, int offset) {
        int verifiedRow = row;
        if (row < 0) {
            verifiedRow = 0;
        }
        if (verifiedRow >= width) {
            verifiedRow = width - 1;
        }
        row = pixelYToRow(verifiedRow, height, charHeight);
        // scaleAndOffset subtracts offset and truncates, then offset is added back: row 3,
        // charHeight 20, offset 5 gives (int)(60 - 5) + 5 = 60.
        return scaleAndOffset(row , charHeight, offset) + offset;
    }

    public static Rect getDisplaySize(Context context) {
        Rect size = new Rect();
        // The cast fails for a Context that is not an Activity, and that ClassCastException is
        // caught below like any other, yielding null. Only right and bottom are set, so left and
        // top stay 0.
        try {
            Activity activity = (Activity) context;
            size.right = activity.getWindowManager().getDefaultDisplay().getWidth();
            size.bottom = activity.getWindowManager().getDefaultDisplay().getHeight();

            return size;
        } catch (Exception e) {
            ErrorLogger.instance.logException(e);
            return null;
        }
    }

    public static Rect getVisibleFrame(Context context) {
        Rect size = new Rect();
        try {
            Activity activity = (Activity) context;
            // The decor view writes the window's visible display frame into size in place, and
            // that same Rect is returned.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(size);
            return size;
        } catch (Exception e) {
            ErrorLogger.instance.logException(e);
            return null;
        }
    }
}
