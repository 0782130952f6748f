/*
 * Builds the port forwarding list. Each rule that is not deleted is paired with its host, and
 * rules whose host is gone are dropped. Running rules are placed before the rest.
 */
package com.server.auditor.ssh.client.database.adapters;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.viewitems.PFRuleViewItem;

import java.util.ArrayList;
import java.util.List;

public class PFRulesDBAdapter extends DbAdapterAbstract<RuleDBModel> {

    public PFRulesDBAdapter(SQLiteOpenHelper helper) {
        super(helper, "pf_rule");
    }

    @Override
    protected RuleDBModel createItemFromCursor(Cursor cursor) {
        return new RuleDBModel(cursor);
    }

    /**
     * The stored rules whose host still exists, running ones (their ids among the given session
     * ids) first.
     */
    public List<PFRuleViewItem> getItemsForBaseAdapter(List<Integer> activeRuleIds) {
        List<PFRuleViewItem> active = new ArrayList<>();
        List<PFRuleViewItem> inactive = new ArrayList<>();
        for (RuleDBModel rule : getItemListWhichNotDeleted()) {
            Host host = App.getInstance().getHostDBRepository().getHost(rule.getHostId());
            if (host == null) continue;
            // The cast makes the id box as an Integer, which List.contains needs in order to
            // match; a boxed Long never equals an Integer. A null list means no rule is running.
            boolean isActive = activeRuleIds != null && activeRuleIds.contains((int) rule.getIdInDatabase());
            (isActive ? active : inactive).add(new PFRuleViewItem(rule, host, isActive));
        }
        // Each half keeps _id order: rules 1, 2 and 3, with 3 running, come out as 3, 1, 2.
        active.addAll(inactive);
        return active;
    }
}
