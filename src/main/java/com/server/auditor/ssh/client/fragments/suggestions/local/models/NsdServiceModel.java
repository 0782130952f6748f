package com.server.auditor.ssh.client.fragments.suggestions.local.models;

import android.net.nsd.NsdServiceInfo;

import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.SshProperties;

/**
 * An ssh service announced on the local network (DNS-SD): its name, address and port.
 */
public class NsdServiceModel implements IdentityModel {

    private final NsdServiceInfo serviceInfo;
    private final int iconResId;

    public NsdServiceModel(NsdServiceInfo serviceInfo, int iconResId) {
        this.serviceInfo = serviceInfo;
        this.iconResId = iconResId;
    }

    /**
     * A service not resolved yet has no address; its name stands for it.
     */
    public String getAddress() {
        return serviceInfo.getHost() != null ? serviceInfo.getHost().getHostAddress() : serviceInfo.getServiceName();
    }

    public String getName() {
        return serviceInfo.getServiceName();
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public Connection getConnection() {
        SshProperties properties = serviceInfo.getPort() > 0 ? new SshProperties(serviceInfo.getPort()) : new SshProperties();
        return new Host(getAddress(), getName(), properties);
    }
}
