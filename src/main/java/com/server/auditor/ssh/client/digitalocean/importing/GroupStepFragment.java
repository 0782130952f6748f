/*
 * Thin ChooserFragment subclass for the DigitalOcean import. It fixes the two count strings and
 * forwards the hosts, default group and default tags to the base class's setters. It also exposes
 * the base title resource; the type parameter passes straight through to ChooserFragment.
 */
package com.server.auditor.ssh.client.digitalocean.importing;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.iaas.base.ImportedHost;
import com.server.auditor.ssh.client.iaas.base.ui.ChooserFragment;

import java.util.List;

/**
 * The step after the DigitalOcean token: the droplets to import, chosen into the default group
 * with the default tags.
 */
public class GroupStepFragment<T> extends ChooserFragment<T> {
    @Override
    protected int getAddFormatRes() {
        // The AWS strings are reused here for both the many-hosts text and the one-host text.
        return R.string.aws_imported_many_hosts;
    }

    @Override
    protected int getSingleItemStringRes() {
        return R.string.aws_imported_one_host;
    }

    public void setHosts(List<ImportedHost> hosts) {
        setInstances(hosts);
    }

    public void setDefaultGroup(GroupDBModel group) {
        setGroup(group);
    }

    public void setDefaultTags(List<TagDBModel> tags) {
        setTags(tags);
    }

    public int getTitle() {
        return getTitleRes();
    }
}
