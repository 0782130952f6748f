/*
 * Marks RuleDBModel rows changed or deleted for the next sync, storing them through the
 * PFRulesDBAdapter it is built with.
 */
package com.server.auditor.ssh.client.synchronization.api.adapters;

import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;

public class PFApiAdapter extends ApiAdapterAbstract<RuleDBModel> {

    public PFApiAdapter(PFRulesDBAdapter dbAdapter) {
        super(dbAdapter);
    }
}
