package com.server.auditor.ssh.client.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A page of the plan overview pager: the promo banner or a plan's price card.
 */
public abstract class PlanOverview {
    protected PlanOverview(DefaultConstructorMarker marker) {
    }
}
