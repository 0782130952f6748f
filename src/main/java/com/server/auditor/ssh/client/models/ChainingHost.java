package com.server.auditor.ssh.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The jump hosts an ssh config connects through, first hop first.
 */
public class ChainingHost {

    private Long sshConfigId;
    private List<Host> hostList;

    public ChainingHost(Long sshConfigId, List<Host> hostList) {
        this.sshConfigId = sshConfigId;
        this.hostList = hostList == null ? new ArrayList<>() : hostList;
    }

    public Long getSshConfigId() {
        return sshConfigId;
    }

    public void setSshConfigId(Long sshConfigId) {
        this.sshConfigId = sshConfigId;
    }

    public List<Host> getHostList() {
        return hostList;
    }

    public void setHostList(List<Host> hostList) {
        this.hostList = hostList;
    }
}
