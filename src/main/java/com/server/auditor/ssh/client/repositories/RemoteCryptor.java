package com.server.auditor.ssh.client.repositories;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.utils.properties.SshPropertiesHelper;

/**
 * Hands out stored identities, with their keys, by local id.
 */
public class RemoteCryptor {

    public Identity getIdentityById(long id) {
        return SshPropertiesHelper.toIdentity(App.getInstance().getIdentityDBAdapter().getItemByLocalId(id));
    }
}
