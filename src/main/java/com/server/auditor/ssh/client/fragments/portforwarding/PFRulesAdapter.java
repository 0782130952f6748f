/*
 * Drives a RecyclerView list that mixes section headers with port-forwarding rules, each wrapped
 * in a PFRuleListItem that holds either a rule or a header string. getItemViewType returns RULE
 * for rule items and -1 for headers, and onCreateViewHolder turns that into a PFRuleViewHolder or
 * a HeaderViewHolder. Rule rows read live state from the SessionManager singleton each time they
 * bind, and use it to pick active or inactive icons, show the close button and drive the dashed
 * progress rectangle. Stable ids come from rule ids or header hashes, and selection state comes
 * from SelectableAdapter.isSelected. Close-button taps reach the listener's onItemDelete with the
 * row's adapter position.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.TransitionManager;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BaseViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.SwivelItemViewHolder;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;
import com.server.auditor.ssh.client.utils.EditableUtils;
import com.server.auditor.ssh.client.utils.groupdialogs.ConnectionTitleFormatter;
import com.server.auditor.ssh.client.widget.DashRectangleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import terminal.core.lib.session.base.model.BaseSession;

public class PFRulesAdapter extends SelectableAdapter<BindableViewHolder<PFRulesAdapter.PFRuleListItem>> {

    private final List<PFRuleListItem> items;
    private final PFRuleActionListener listener;
    /**
     * Defaults to 300; the adapter only stores and returns this value, and binding never reads it.
     */
    private long refreshInterval = 300L;
    /**
     * Keyed by the string that getRuleType returns. A type other than the three keys gets a null
     * lookup, so the row keeps whatever icon it last showed.
     */
    private final static Map<String, Integer> activeIcons = new HashMap<>();
    private final static Map<String, Integer> inactiveIcons = new HashMap<>();
    private ConnectionTitleFormatter progressHelper;

    static {
        activeIcons.put("Dynamic Rule", R.drawable.ic_pf_dynamic_rrect_active);
        activeIcons.put("Local Rule", R.drawable.ic_pf_local_rrect_active);
        activeIcons.put("Remote Rule", R.drawable.ic_pf_remote_rrect_active);

        inactiveIcons.put("Dynamic Rule", R.drawable.ic_pf_dynamic_rrect_inactive);
        inactiveIcons.put("Local Rule", R.drawable.ic_pf_local_rrect_inactive);
        inactiveIcons.put("Remote Rule", R.drawable.ic_pf_remote_rrect_inactive);
    }

    public PFRulesAdapter(List<PFRuleListItem> items, PFRuleActionListener listener) {
        this.items = items;
        this.listener = listener;
        // Stable ids require getItemId to give each row a steady id, which it takes from the rule
        // id or the header text.
        setHasStableIds(true);
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<PFRuleListItem> holder, int position) {
        final PFRuleListItem item = items.get(position);
        // The selected flag is looked up by position in SelectableAdapter, so it must be kept in
        // step with this list's order.
        holder.bind(item, isSelected(position));
    }

    @Override
    public BindableViewHolder<PFRuleListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (progressHelper == null) {
            progressHelper = new ConnectionTitleFormatter();
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ConstraintLayout layout = (ConstraintLayout) inflater.inflate(R.layout.pf_rules_recycler_item, parent, false);
        View view = inflater.inflate(R.layout.header, parent, false);
        BindableViewHolder<PFRuleListItem> holder;
        // RULE (1) builds a rule holder over the inflated ConstraintLayout. Any other type,
        // including the header's -1, gets a header holder over the header view.
        switch (viewType) {
            case PFRuleListItem.RULE:
                holder = new PFRuleViewHolder(layout, listener);
                break;
            default:
                holder = new HeaderViewHolder(view);
        }

        return holder;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        PFRuleListItem item = items.get(position);
        // Rule rows use the rule id. Header rows use String.hashCode, so two headers with equal
        // text share an id. An item with neither set falls back to the superclass.
        if (item.ruleItem != null) {
            return item.ruleItem.getId();
        } else if (item.header != null) {
            return item.header.hashCode();
        }
        return super.getItemId(position);
    }

    private static class HeaderViewHolder extends BaseViewHolder<PFRuleListItem> {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(PFRuleListItem item, boolean isSelected) {
            // The header string goes into the text view that BaseViewHolder supplies for the
            // header layout.
            getHeaderTextView().setText(item.header);
        }
    }

    static class PFRuleViewHolder extends SwivelItemViewHolder<PFRuleListItem> {

        View closeButton;
        ImageView iconView;
        TextView titleView;
        TextView descriptionView;
        DashRectangleView progressView;

        PFRuleViewHolder(View itemView, PFRuleActionListener listener) {
            super(itemView, listener);
            closeButton = itemView.findViewById(R.id.circle_close_button);
            iconView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.header_text);
            descriptionView = itemView.findViewById(R.id.footer_text);
            progressView = itemView.findViewById(R.id.round_rect_progress);
            // Clicks go through an ItemClickListener that holds this holder and the listener, not
            // through a direct call to onItemDelete.
            closeButton.setOnClickListener(new ItemClickListener(this, listener));
        }

        void onCloseClicked(PFRuleActionListener callback, View view) {
            // getAdapterPosition is read at click time, so the position reflects any moves since
            // the row was bound.
            callback.onItemDelete(getAdapterPosition());
        }

        @Override
        protected void bindItem(PFRuleListItem item, boolean isSelected) {
            final PFRuleViewItem ruleViewItem = item.ruleItem;
            // Holders are recycled, so the button is hidden first and shown again below only for
            // active rules.
            closeButton.setVisibility(View.INVISIBLE);
            // The title falls back in order: label, then remote alias, then a title built from
            // host, SSH user and port.
            if (!TextUtils.isEmpty(ruleViewItem.getLabel())) {
                titleView.setText(ruleViewItem.getLabel());
            } else if (!TextUtils.isEmpty(ruleViewItem.getRemoteAlias())) {
                titleView.setText(ruleViewItem.getRemoteAlias());
            } else {
                String hostName = EditableUtils.getConnectionTitle(
                        ruleViewItem.getHost(),
                        ruleViewItem.getSafeSshProperties().getUser(),
                        ruleViewItem.getSafeSshProperties().getPort());

                titleView.setText(hostName);
            }

            descriptionView.setText(ruleViewItem.getDescription());

            Map<String, Integer> icons = inactiveIcons;
            // The ids list may be null, which is checked before use. The rule id is cast to int
            // because the list holds Integers, and a Long would never match contains.
            List<Integer> connectedSessionsIds = SessionManager.getInstance().getPFSessionsIds();
            // Inactive rules hide the progress view. An active rule with a live session that is
            // not yet connected shows an indeterminate spinner. Once connected, a spinner still
            // running is finished, with a ResetCallback; a determinate view that is not mid-finish
            // is hidden. If the rule is active but has no session, or getPFSessionById returns
            // null, the view is left as it was.
            if (!ruleViewItem.isActive()) {
                progressView.setVisibility(View.GONE);
            } else if (connectedSessionsIds != null && connectedSessionsIds.contains((int) ruleViewItem.getId())) {
                BaseSession session = SessionManager.getInstance().getPFSessionById(ruleViewItem.getId());
                if (session != null && !session.isConnected()) {
                    progressView.setVisibility(View.VISIBLE);
                    progressView.setIndeterminate(true);
                } else if (session != null && session.isConnected()) {
                    if (progressView.isIndeterminate()) {
                        progressView.setOnProgressFinishedListener(new ResetCallback(this));
                        progressView.finishProgress();
                    } else if (!progressView.isFinishing()) {
                        progressView.setVisibility(View.GONE);
                    }
                }
            }

            if (ruleViewItem.isActive()) {
                icons = activeIcons;
                closeButton.setVisibility(View.VISIBLE);
            }

            // The map is chosen by isActive, and the key is the rule type string.
            Integer drawableRes = icons.get(ruleViewItem.getRuleType());
            if (drawableRes != null) {
                iconView.setImageResource(drawableRes);
            }
        }

        void stopProgress() {
            // Transitions already running on the row are ended before the new delayed transition
            // starts, so hiding the progress view animates from its current state.
            TransitionManager.endTransitions((ViewGroup) itemView);
            TransitionManager.beginDelayedTransition((ViewGroup) itemView);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        PFRuleListItem item = items.get(position);
        return item.getViewType();
    }


    /**
     * Each constructor sets exactly one of ruleItem or header, and getViewType and getItemId
     * depend on which one is set.
     */
    public static class PFRuleListItem {

        static final int RULE = 1;

        PFRuleViewItem ruleItem;
        String header;

        public PFRuleListItem(PFRuleViewItem ruleItem) {
            this.ruleItem = ruleItem;
        }

        public PFRuleListItem(String header) {
            this.header = header;
        }

        public int getViewType() {
            if (ruleItem != null) {
                return RULE;
            }
            return -1;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PFRuleListItem) {
                PFRuleListItem compareWith = (PFRuleListItem) obj;
                boolean isEquals = false;
                // super.equals here is Object identity. This is true only for the same instance,
                // so header items equal only themselves.
                if (super.equals(obj) && getViewType() == compareWith.getViewType()) {
                    // PFRuleViewItem is assignable to Host, so the comparison uses Host.equals. A
                    // null rule, as on a header, counts as equal.
                    Host host = ruleItem;
                    if (host == null || host.equals(compareWith.ruleItem)) {
                        isEquals = true;
                    }
                }
                return isEquals;
            }
            return false;
        }
    }

    /**
     * The holder gets this listener through SwivelItemViewHolder, which also serves the
     * ActionModeCallbackListener callbacks.
     */
    public interface PFRuleActionListener extends ActionModeCallbackListener {

        void onItemDelete(int position);
    }
}
