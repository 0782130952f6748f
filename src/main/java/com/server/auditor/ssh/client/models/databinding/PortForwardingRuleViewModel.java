/*
 * Holds the rule editor's fields between load and save: initFromModel fills every field from a
 * stored rule, the setters follow the form, and toDBModel builds a new rule from the current
 * values. Only the rule type is live data, so it alone is pushed to observers when it changes.
 */
package com.server.auditor.ssh.client.models.databinding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.database.models.RuleDBModel;

/**
 * The rule editor's form: the rule type (observed by the screen), host, ports, bound address and
 * label. A new rule starts as a local one.
 */
public class PortForwardingRuleViewModel extends ViewModel {

    private final MutableLiveData<String> ruleLiveData = new MutableLiveData<>("Local Rule");
    private Long hostId;
    private Integer localPort;
    private Integer remotePort;
    private String host;
    private String boundAddress;
    private String label;

    /**
     * Uses setValue, so it must run on the main thread, as LiveData requires; a rule whose type is
     * null leaves the form with a null type.
     */
    public void initFromModel(RuleDBModel rule) {
        ruleLiveData.setValue(rule.getType());
        hostId = rule.getHostId();
        localPort = rule.getLocalPort();
        remotePort = rule.getRemotePort();
        host = rule.getHost();
        boundAddress = rule.getBoundAddress();
        label = rule.getLabel();
    }

    public RuleDBModel toDBModel() {
        // The type is read back from the live data, so a type set through setRuleType is saved;
        // unset ports and host id are passed as null.
        return new RuleDBModel(hostId, getRuleType(), boundAddress, localPort, host, remotePort, label);
    }

    public MutableLiveData<String> getRuleLiveData() {
        return ruleLiveData;
    }

    public String getRuleType() {
        return ruleLiveData.getValue();
    }

    public void setRuleType(String ruleType) {
        ruleLiveData.setValue(ruleType);
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Integer getLocalPort() {
        return localPort;
    }

    public void setLocalPort(Integer localPort) {
        this.localPort = localPort;
    }

    public String getLocalPortAsString() {
        // An unset port shows as an empty field rather than null; 8080 gives "8080".
        return localPort == null ? "" : String.valueOf(localPort);
    }

    public Integer getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(Integer remotePort) {
        this.remotePort = remotePort;
    }

    public String getRemotePortAsString() {
        return remotePort == null ? "" : String.valueOf(remotePort);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBoundAddress() {
        return boundAddress;
    }

    public void setBoundAddress(String boundAddress) {
        this.boundAddress = boundAddress;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
