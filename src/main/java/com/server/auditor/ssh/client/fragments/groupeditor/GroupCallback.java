/*
 * Lets code that expects a no-argument Kotlin function tell the group edit fragment that its group
 * changed; the return value is always null.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

public final class GroupCallback implements kotlin.jvm.functions.Function0
{
    public final GroupEditFragment fragment;
    
    public GroupCallback(final GroupEditFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke() {
        this.fragment.onGroupChanged();
        return null;
    }
}
