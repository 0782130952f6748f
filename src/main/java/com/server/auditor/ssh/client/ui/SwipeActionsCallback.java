/*
 * ItemTouchHelper calls onChildDraw for the swiped row, which paints both buttons beneath it,
 * stores their rectangles and the row, and caps the slide at -400. The touch stages share this
 * object's fields. onDown records the press point and installs SwipeTouchListener, onMove decides
 * on release whether the buttons stay open, and onUp matches press and release against the stored
 * rectangles, calls the listener and resets the state. The fields hold a single gesture, so one
 * instance serves one swipe at a time.
 */
package com.server.auditor.ssh.client.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

/**
 * Lets a row swipe left to reveal two 200-pixel buttons at its right edge, edit and then delete,
 * and routes taps on them to the SwipeButtonListener. Touch handling is a chain of RecyclerView
 * touch listeners that this class swaps as the gesture goes on.
 */
public class SwipeActionsCallback extends ItemTouchHelper.Callback {
    /**
     * The row most recently passed to onChildDraw; drawSwipeButtons uses it and onUp clears it.
     */
    private RecyclerView.ViewHolder currentViewHolder = null;
    private float dX = 0.0f;
    /**
     * Press position recorded on ACTION_DOWN; onUp requires it to lie in the same button as the
     * release point.
     */
    private float downX = 0.0f;
    private float downY = 0.0f;
    /**
     * GONE while the row moves freely; RIGHT_VISIBLE once a release at -400 or beyond has left the
     * buttons open, until the next ACTION_UP resets it.
     */
    private ButtonState buttonState = ButtonState.GONE;
    private SwipeButtonListener listener;
    /**
     * Button rectangles from the last drawButtons call, null until the first draw; onUp hit-tests
     * taps against them.
     */
    private RectF leftButtonRect = null;
    private RectF rightButtonRect = null;
    /**
     * Set when onMove sees the gesture end, and consumed once by convertToAbsoluteDirection.
     */
    private boolean swipeBack = false;

    enum ButtonState {
        GONE,
        RIGHT_VISIBLE
    }

    public SwipeActionsCallback(SwipeButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Paints edit from 400 to 200 px and delete from 200 to 0 px left of the row's right edge, at
     * full row height; with getRight() 1080, edit spans 680 to 880 and delete 880 to 1080. Each
     * icon is centred by subtracting half its bitmap size from the rectangle's centre.
     */
    private void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        Paint p = new Paint();
        RectF buttonInstance = new RectF(((float) itemView.getRight()) - 400.0f, (float) itemView.getTop(), ((float) itemView.getRight()) - 200.0f, (float) itemView.getBottom());
        p.setColor(AppThemeUtils.resolveThemeAttrData(itemView.getContext(), R.attr.tagEditButtonBackground));
        c.drawRoundRect(buttonInstance, 0.0f, 0.0f, p);
        Bitmap bitmapEdit = getBitmapFromDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_tag_edit));
        Paint paintEdit = new Paint();
        paintEdit.setColor(Color.WHITE);
        c.drawBitmap(bitmapEdit, buttonInstance.centerX() - ((float) (bitmapEdit.getWidth() / 2)), buttonInstance.centerY() - ((float) (bitmapEdit.getHeight() / 2)), paintEdit);
        RectF buttonDelete = new RectF(((float) itemView.getRight()) - 200.0f, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
        p.setColor(AppThemeUtils.resolveThemeAttrData(itemView.getContext(), R.attr.tagDeleteButtonBackground));
        c.drawRoundRect(buttonDelete, 0.0f, 0.0f, p);
        Bitmap bitmapDelete = getBitmapFromDrawable(itemView.getContext().getResources().getDrawable(R.drawable.ic_tag_delete));
        Paint paintDelete = new Paint();
        paintDelete.setColor(Color.WHITE);
        c.drawBitmap(bitmapDelete, buttonDelete.centerX() - ((float) (bitmapDelete.getWidth() / 2)), buttonDelete.centerY() - ((float) (bitmapDelete.getHeight() / 2)), paintDelete);
        this.leftButtonRect = buttonInstance;
        this.rightButtonRect = buttonDelete;
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly; any other drawable is rendered into a
     * new ARGB_8888 bitmap of its intrinsic size. A drawable that reports a width or height of 0
     * or less gets a 1 by 1 bitmap, because createBitmap rejects such sizes.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap = drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private boolean onDown(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive, View itemView, MotionEvent event) {
        // Only the press starts the next stage; other actions return false so the RecyclerView
        // handles them normally.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        this.downX = event.getX();
        this.downY = event.getY();
        // From here on, touches go to SwipeTouchListener, which routes them to onUp.
        attachButtonListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        return false;
    }

    private boolean onMove(float dX, Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View itemView, MotionEvent event) {
        this.dX = dX;
        // The gesture counts as ended on ACTION_UP or ACTION_CANCEL; swipeBack mirrors that, so
        // convertToAbsoluteDirection blocks the swipe from completing once.
        boolean gestureEnded = true;
        if (!(event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
            gestureEnded = false;
        }
        this.swipeBack = gestureEnded;
        if (gestureEnded) {
            // A release at -400 or beyond, the width of both buttons, opens them; a release at
            // -250, for example, leaves the state GONE and the row is not held open.
            if (dX <= -400.0f) {
                this.buttonState = ButtonState.RIGHT_VISIBLE;
            }
            // While the buttons are open, the visible rows are made unclickable so that a tap on a
            // button does not also trigger a row click.
            if (this.buttonState != ButtonState.GONE) {
                attachSwipeListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                setItemsClickable(recyclerView, false);
            }
        }
        return false;
    }

    private boolean onUp(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View itemView, MotionEvent event) {
        // A release closes the row: dX returns to 0, the row is redrawn with no offset, the touch
        // listener is replaced by one that consumes nothing, and row clicks come back.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.dX = 0.0f;
            super.onChildDraw(c, recyclerView, viewHolder, 0.0f, dY, actionState, isCurrentlyActive);
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            setItemsClickable(recyclerView, true);
            this.swipeBack = false;
            // A button fires only when both the press and the release happened inside it
            SwipeButtonListener editListener = this.listener;
            if (editListener != null) {
                RectF editRect = this.leftButtonRect;
                // This state check runs before the reset below, so a tap on a rectangle counts
                // only while the buttons were open. getAdapterPosition can return
                // RecyclerView.NO_POSITION if the row's data has changed.
                if (editRect != null && editRect.contains(event.getX(), event.getY()) && this.leftButtonRect.contains(this.downX, this.downY) && this.buttonState == ButtonState.RIGHT_VISIBLE) {
                    editListener.onEdit(viewHolder.getAdapterPosition());
                }
            }
            SwipeButtonListener deleteListener = this.listener;
            if (deleteListener != null) {
                RectF deleteRect = this.rightButtonRect;
                if (deleteRect != null && deleteRect.contains(event.getX(), event.getY()) && this.rightButtonRect.contains(this.downX, this.downY) && this.buttonState == ButtonState.RIGHT_VISIBLE) {
                    deleteListener.onDelete(viewHolder.getAdapterPosition());
                }
            }
            // Reset after the listener calls, so the next gesture starts closed with no remembered
            // row.
            this.buttonState = ButtonState.GONE;
            this.currentViewHolder = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        // Only rows currently attached as children are changed; rows laid out later keep their own
        // clickable setting.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    private void attachSwipeListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new SwipePressTouchListener(this, c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive));
    }

    private void attachReturnListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new SwipeMoveTouchListener(this, dX, c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive));
    }

    private void attachButtonListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener(new SwipeTouchListener(this, c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive));
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // One-shot: after a release, onMove sets swipeBack, and returning 0 here once tells
        // ItemTouchHelper that the row has no swipe direction, so the release is not taken as a
        // swipe. Later calls fall back to the normal conversion.
        if (this.swipeBack) {
            this.swipeBack = false;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Draws the buttons for the last row passed to onChildDraw. It does nothing before any row has been
     * drawn or after a release has cleared it.
     */
    public void drawSwipeButtons(Canvas c) {
        RecyclerView.ViewHolder viewHolder = this.currentViewHolder;
        if (viewHolder != null) {
            drawButtons(c, viewHolder);
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Buttons are painted first so that the translated row draws over them and uncovers them
        // as it slides left.
        drawButtons(c, viewHolder);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < -400.0f) {
            dX = -400.0f;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The offset is capped at -400, the combined button width; -550 becomes -400, while
            // -120 stays as it is.
            dX = Math.max(dX, -400.0f);
            if (this.buttonState != ButtonState.GONE) {
                if (this.buttonState == ButtonState.RIGHT_VISIBLE) {
                    // With the buttons open, the row is pinned at exactly -400, since dX is
                    // already at least -400 here.
                    dX = Math.min(dX, -400.0f);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                // While the row is closed, each swipe frame installs a fresh
                // SwipeMoveTouchListener that carries this frame's offset.
                attachReturnListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
        // Closed rows, whether swiping or in any other state, are translated here; open rows in a
        // swipe were already drawn above.
        if (this.buttonState == ButtonState.GONE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX < -400.0f ? -400.0f : dX, dY, actionState, isCurrentlyActive);
        }
        this.currentViewHolder = viewHolder;
    }

    /**
     * Public entry points through which the touch listener classes reach the private onDown,
     * onMove and onUp.
     */
    public boolean dispatchDown(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive, View itemView, MotionEvent event) {
        return onDown(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive, itemView, event);
    }

    public boolean dispatchMove(float dX, Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View itemView, MotionEvent event) {
        return onMove(dX, c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, itemView, event);
    }

    public boolean dispatchUp(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY, int actionState, boolean isCurrentlyActive, View itemView, MotionEvent event) {
        return onUp(c, recyclerView, viewHolder, dY, actionState, isCurrentlyActive, itemView, event);
    }
}
