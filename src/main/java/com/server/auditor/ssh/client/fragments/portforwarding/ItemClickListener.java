/*
 * Click listener that ties one PFRulesAdapter view holder to an action listener, so that a click
 * calls the holder's onCloseClicked with that listener and the clicked view.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

	public final PFRulesAdapter.PFRuleViewHolder presenter;
	public final PFRulesAdapter.PFRuleActionListener item;

	public ItemClickListener(PFRulesAdapter.PFRuleViewHolder presenter, PFRulesAdapter.PFRuleActionListener item) {
		this.presenter = presenter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		presenter.onCloseClicked(item, v);
	}
}
