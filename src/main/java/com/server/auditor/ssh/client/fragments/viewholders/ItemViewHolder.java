/*
 * Base holder for rows that show an icon, a checker image, header and footer text and an optional
 * progress view. Subclasses fill the row through bindItem. Click, selection and long-click events
 * go to an ActionModeCallbackListener with the row's adapter position and a FlipAnimationListener.
 * When the callback triggers that listener, animateFlip starts a FlipAnimation between the icon
 * and the checker. setChecked stops the stored animation whenever a row becomes unchecked.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.utils.animation.FlipAnimation;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public abstract class ItemViewHolder<T> extends BindableViewHolder<T> {
    private View checkerImage;
    private boolean checked;
    /**
     * The last animation started by startFlipAnimation; setChecked(false) stops it.
     */
    private FlipAnimation flipAnimation;
    private TextView footerText;
    /**
     * May be null if the layout has no gridProgressView.
     */
    private View gridProgressView;
    private TextView headerText;
    private ImageView iconImage;

    public ItemViewHolder(View view, ActionModeCallbackListener actionModeCallbackListener) {
        super(view);
        setHeaderText((TextView) view.findViewById(R.id.header_text));
        setFooterText((TextView) view.findViewById(R.id.footer_text));
        setIconImage((ImageView) view.findViewById(R.id.icon_image));
        setCheckerImage(view.findViewById(R.id.checkerImage));
        this.gridProgressView = view.findViewById(R.id.gridProgressView);
        // Listeners are attached only when the layout has checkLayoutFlipAnimation. Layouts that
        // have it must also have clickable_layout, or the next line but one throws. Without it,
        // the row reports no clicks.
        if (view.findViewById(R.id.checkLayoutFlipAnimation) != null) {
            view.findViewById(R.id.checkLayoutFlipAnimation).setOnClickListener(new FooterClickListener(this, actionModeCallbackListener));
            View clickableLayout = view.findViewById(R.id.clickable_layout);
            clickableLayout.setOnClickListener(new ItemActionClickListener(this, actionModeCallbackListener));
            clickableLayout.setOnLongClickListener(new ItemLongClickListener(this, actionModeCallbackListener));
        }
    }

    /**
     * Reports a plain item click only when a listener is set and the position is non-negative.
     */
    private void notifyItemAction(ActionModeCallbackListener actionModeCallbackListener, View view) {
        int position = getAdapterPosition();
        if (actionModeCallbackListener != null && position >= 0) {
            actionModeCallbackListener.onItemClicked(position, createFlipListener(getIconImage(), getCheckerImage()));
        }
    }

    private boolean notifyItemLongClick(ActionModeCallbackListener actionModeCallbackListener, View view) {
        int position = getAdapterPosition();
        // The null second argument is passed to onItemLongClicked unchanged. The call
        // short-circuits, so the listener is not asked when it is null or the position is
        // NO_POSITION.
        return actionModeCallbackListener != null && position != RecyclerView.NO_POSITION && actionModeCallbackListener.onItemLongClicked(position, null, createFlipListener(getIconImage(), getCheckerImage()));
    }

    private void notifyItemSelected(ActionModeCallbackListener actionModeCallbackListener, View view) {
        int position = getAdapterPosition();
        // Only NO_POSITION stops the selection.
        if (actionModeCallbackListener != null && position != RecyclerView.NO_POSITION) {
            actionModeCallbackListener.onItemSelected(position, createFlipListener(getIconImage(), getCheckerImage()));
        }
    }

    /**
     * The parent of fromView must be a ViewGroup, or the cast fails. The field is set before
     * setChecked runs, so when checked is false it is this new animation that receives stopFlip.
     */
    private void startFlipAnimation(View fromView, View toView, boolean checked, long duration) {
        FlipAnimation animation = new FlipAnimation(fromView, toView);
        this.flipAnimation = animation;
        animation.setDuration(duration);
        setChecked(checked);
        ((ViewGroup) fromView.getParent()).startAnimation(this.flipAnimation);
    }

    @Override // com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
    public final void bind(T item, boolean checked) {
        bindItem(item, checked);
        setChecked(checked);
        if (checked) {
            // A checked row shows the checker instead of the icon.
            getIconImage().setVisibility(View.GONE);
            getCheckerImage().setVisibility(View.VISIBLE);
            return;
        }
        // An unchecked row shows the icon and hides the checker. Both views must exist in the
        // layout, or these calls throw.
        getIconImage().setVisibility(View.VISIBLE);
        getCheckerImage().setVisibility(View.GONE);
    }

    protected abstract void bindItem(T item, boolean checked);

    /**
     * Package-visible factory; each click gets a new listener bound to this holder.
     */
    ItemClickListener createFlipListener(View fromView, View toView) {
        return new FlipAnimationListener(this, fromView, toView);
    }

    public View getCheckerImage() {
        return this.checkerImage;
    }

    public TextView getFooterText() {
        return this.footerText;
    }

    public View getGridProgressView() {
        return this.gridProgressView;
    }

    public TextView getHeaderText() {
        return this.headerText;
    }

    public ImageView getIconImage() {
        return this.iconImage;
    }

    public void onItemAction(ActionModeCallbackListener actionModeCallbackListener, View view) {
        notifyItemAction(actionModeCallbackListener, view);
    }

    /**
     * Bound to the checkLayoutFlipAnimation view by FooterClickListener; it reports a selection,
     * not a click.
     */
    public void onItemClick(ActionModeCallbackListener actionModeCallbackListener, View view) {
        notifyItemSelected(actionModeCallbackListener, view);
    }

    public boolean onItemLongClick(ActionModeCallbackListener actionModeCallbackListener, View view) {
        return notifyItemLongClick(actionModeCallbackListener, view);
    }

    /**
     * Only a change to false stops the running flip; setting true leaves it running.
     */
    public void setChecked(boolean checked) {
        FlipAnimation animation;
        if (!checked && (animation = this.flipAnimation) != null) {
            animation.stopFlip();
        }
        this.checked = checked;
    }

    public void setCheckerImage(View view) {
        this.checkerImage = view;
    }

    public void setFooterText(TextView textView) {
        this.footerText = textView;
    }

    public void setHeaderText(TextView textView) {
        this.headerText = textView;
    }

    public void setIconImage(ImageView imageView) {
        this.iconImage = imageView;
    }

    public void animateFlip(View fromView, View toView, boolean checked, long duration) {
        startFlipAnimation(fromView, toView, checked, duration);
    }
}
