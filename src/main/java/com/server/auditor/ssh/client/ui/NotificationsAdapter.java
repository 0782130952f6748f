/*
 * Keeps its own list of notification models and picks one of three row types per item: access
 * requests by class, surveys by an exact type string, and everything else as a message.
 * Access-request and survey holders receive the click callback for their own buttons. A message
 * row gets a whole-row click listener that calls the same callback with the item's index and null.
 * setButtonState and setErrorMessage change one access-request model in place and rebind only that
 * row.
 */
package com.server.auditor.ssh.client.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.notifications.ChangelogViewHolder;
import com.server.auditor.ssh.client.fragments.notifications.GrantAccessViewHolder;
import com.server.auditor.ssh.client.fragments.notifications.NotificationViewHolder;
import com.server.auditor.ssh.client.fragments.notifications.SurveyViewHolder;
import com.server.auditor.ssh.client.widget.ProgressButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Rows of the notifications list: a team member's access request, a survey, or a message whose
 * row as a whole is its action.
 */
public final class NotificationsAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_GRANT_ACCESS = 1;
    private static final int TYPE_SURVEY = 2;

    /**
     * Called with a list position and a second integer. For whole-row clicks, the second value is
     * null.
     */
    private final Function2<Integer, Integer, Unit> onActionButtonClicked;
    private final List<BaseNotificationModel> notifications = new ArrayList<>();

    public NotificationsAdapter(Function2<Integer, Integer, Unit> onActionButtonClicked) {
        this.onActionButtonClicked = onActionButtonClicked;
    }

    public static void onNotificationClick(NotificationsAdapter owner, BaseNotificationModel item, View view) {
        // The position comes from indexOf, which uses equals and returns the first match. An item
        // no longer in the list gives -1.
        owner.onActionButtonClicked.invoke(owner.notifications.indexOf(item), null);
    }

    public void setNotifications(List<? extends BaseNotificationModel> items) {
        // The list is replaced wholesale and every row is redrawn. The caller's items are copied
        // into this list.
        notifications.clear();
        notifications.addAll(items);
        notifyDataSetChanged();
    }

    public BaseNotificationModel getItem(int position) {
        // Out-of-range positions such as -1 or size() give null instead of throwing, which makes
        // the instanceof checks below false.
        return position >= 0 && position < notifications.size() ? notifications.get(position) : null;
    }

    public void setButtonState(int position, ProgressButton.ButtonState buttonState) {
        // Only access-request rows hold a button state. For any other row or an invalid position,
        // nothing changes and no redraw is requested.
        if (getItem(position) instanceof GrantAccessNotification) {
            ((GrantAccessNotification) notifications.get(position)).setButtonState(buttonState);
            // Only this row is rebound, and it reads the new state from the model.
            notifyItemChanged(position);
        }
    }

    public void setErrorMessage(int position, String errorMessage) {
        if (getItem(position) instanceof GrantAccessNotification) {
            ((GrantAccessNotification) notifications.get(position)).setAdditionalInfo(errorMessage);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseNotificationModel item = notifications.get(position);
        if (item instanceof GrantAccessNotification) {
            return TYPE_GRANT_ACCESS;
        }
        // The type is matched by exact string equality. A null type counts as a message because
        // equals is called on the constant.
        return "termius-message://team-survey".equals(item.getType()) ? TYPE_SURVEY : TYPE_MESSAGE;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_GRANT_ACCESS:
                // Access-request and survey holders receive the callback for their own buttons.
                // Message holders receive none here and get their listener in onBindViewHolder.
                return new GrantAccessViewHolder(inflater.inflate(R.layout.grant_access_notification_item, parent, false), onActionButtonClicked);
            case TYPE_SURVEY:
                return new SurveyViewHolder(inflater.inflate(R.layout.survey_notification_item, parent, false), onActionButtonClicked);
            default:
                return new ChangelogViewHolder(inflater.inflate(R.layout.notification_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        BaseNotificationModel item = notifications.get(position);
        // The branch checks the holder class, not the item, so it relies on getItemViewType having
        // created the matching holder. Survey and message rows cast the item to NotificationModel.
        if (holder instanceof GrantAccessViewHolder) {
            ((GrantAccessViewHolder) holder).bindNotification((GrantAccessNotification) item);
        } else if (holder instanceof SurveyViewHolder) {
            ((SurveyViewHolder) holder).bindNotification((NotificationModel) item);
        } else {
            ((ChangelogViewHolder) holder).bindNotification((NotificationModel) item);
            // A new listener is set on each bind, so it always refers to the item now shown at
            // this position.
            holder.itemView.setOnClickListener(new FragmentItemClickListener(this, item));
        }
    }
}
