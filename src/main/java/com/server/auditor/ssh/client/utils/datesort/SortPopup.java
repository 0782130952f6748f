/*
 * Shows a small popup for choosing between sorting by name and by date, and keeps the choice under
 * a caller-given key in the app's key-value repository. showPopup builds the popup once,
 * highlights the saved choice and anchors it at the top end of the toolbar. A click highlights the
 * tapped entry, stores the matching SortType, tells the listener and closes the popup. Each
 * instance owns its own key, so separate screens keep separate choices.
 */
package com.server.auditor.ssh.client.utils.datesort;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

public class SortPopup implements View.OnClickListener {

    /**
     * Used when no sort has been saved under the key yet.
     */
    public static final SortType DEFAULT_SORT = SortType.ByName;

    private PopupWindow popupWindow;
    private LinearLayout contentView;
    private OnSortChangedListener listener;
    private KeyValueRepository preferences = AppSettings.getInstance().getKeyValueRepository();
    /**
     * Key under which the SortType name is stored and read back.
     */
    private String preferenceKey;

    public SortPopup(Context c, String key, OnSortChangedListener listener) {

        preferenceKey = key;
        this.listener = listener;
    }

    private void saveSortType(SortType sort) {
        // The enum name, for example "ByDate", is stored; apply() writes in the background, and
        // the listener is called straight after.
        preferences.edit().putString(preferenceKey, sort.name()).apply();
        listener.onSortChanged();
    }

    private void applySavedSort() {
        // valueOf throws IllegalArgumentException if the stored string is not a SortType name.
        SortType currentSort = SortType.valueOf(preferences.getString(preferenceKey, DEFAULT_SORT.name()));
        // Stays 0 for a sort with no button here; highlightSort then matches no case and changes
        // nothing.
        int buttonId = 0;
        switch (currentSort) {
            case ByName:
                buttonId = R.id.sort_type_by_name;
                break;
            case ByDate:
                buttonId = R.id.sort_type_by_date;
                break;
        }
        highlightSort(buttonId);
    }

    private void highlightSort(int id) {
        // Does nothing until the content view is built and holds both buttons.
        if (contentView != null && contentView.findViewById(R.id.sort_type_by_name) != null && contentView.findViewById(R.id.sort_type_by_date) != null) {
            // Marks the chosen button with the checked background and the other with the unchecked
            // one, both read from theme attributes.
            switch (id) {
                case R.id.sort_type_by_date:
                    contentView.findViewById(id).setBackgroundColor(AppThemeUtils.resolveThemeAttrData(contentView.getContext(), R.attr.checkedMenuItemBackground));
                    contentView.findViewById(R.id.sort_type_by_name).setBackgroundColor(AppThemeUtils.resolveThemeAttrData(contentView.getContext(), R.attr.uncheckedMenuItemBackground));
                    break;
                case R.id.sort_type_by_name:
                    contentView.findViewById(id).setBackgroundColor(AppThemeUtils.resolveThemeAttrData(contentView.getContext(), R.attr.checkedMenuItemBackground));
                    contentView.findViewById(R.id.sort_type_by_date).setBackgroundColor(AppThemeUtils.resolveThemeAttrData(contentView.getContext(), R.attr.uncheckedMenuItemBackground));
                    break;
            }
        }
    }

    public void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sort_menu, menu);
    }

    public void showPopup(Activity context) {
        if (context == null) {
            return;
        }

        // Built on first show and reused afterwards; the saved sort is applied only here, and
        // later changes are highlighted directly by onClick.
        if (popupWindow == null || contentView == null) {

            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getLayoutInflater();
            contentView = (LinearLayout) layoutInflater.inflate(R.layout.popup_menu_layout, null);
            contentView.findViewById(R.id.sort_type_by_date).setOnClickListener(this);
            contentView.findViewById(R.id.sort_type_by_name).setOnClickListener(this);


            // Color scheme 0 gives black text; any other value gives white.
            int color = AppSettings.getInstance().getColorScheme() == 0 ? Color.BLACK : Color.WHITE;
            ((TextView)contentView.findViewById(R.id.sort_type_by_name)).setTextColor(color);
            ((TextView)contentView.findViewById(R.id.sort_type_by_date)).setTextColor(color);


            // contentView is wrapped in a new layout that becomes the popup's content.
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.addView(contentView);
            // Must follow the assignment of contentView, since highlightSort reads it.
            applySavedSort();
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.SortPopupAnimation);
        }

        // Shown at the top end of the window that holds the toolbar, with no offset.
        View anchor = context.findViewById(R.id.toolbar);
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_type_by_date:
                highlightSort(view.getId());
                saveSortType(SortType.ByDate);
                break;
            case R.id.sort_type_by_name:
                highlightSort(view.getId());
                saveSortType(SortType.ByName);
                break;
        }
        // Dismissed on any click, including ids not handled above.
        popupWindow.dismiss();
    }

    public interface OnSortChangedListener {
        void onSortChanged();
    }
}
