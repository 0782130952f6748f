package com.server.auditor.ssh.client.fragments.hostngroups;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

/**
 * Pieces shared by the lists whose rows are dragged onto a path or a container row.
 */
public final class GroupPathItems {

    private GroupPathItems() {
    }

    /**
     * The dragged row's image, held where it was touched; when several rows travel, their count is
     * drawn in a badge at its top-end corner.
     */
    public static class DragShadow extends View.DragShadowBuilder {
        private final int count;
        private final Point touchPoint;

        public DragShadow(View view, int count, Point touchPoint) {
            super(view);
            this.count = count;
            this.touchPoint = touchPoint;
        }

        @Override
        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
            View view = getView();
            outShadowSize.set(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
            if (touchPoint != null) {
                outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
            } else {
                outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
            }
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            super.onDrawShadow(canvas);
            if (count > 1) {
                float radius = Math.min(canvas.getWidth(), canvas.getHeight()) / 4f;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
                canvas.drawCircle(canvas.getWidth() - radius, radius, radius, paint);
                paint.setColor(Color.WHITE);
                paint.setTextSize(radius);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(String.valueOf(count), canvas.getWidth() - radius, radius * 1.35f, paint);
            }
        }
    }
}
