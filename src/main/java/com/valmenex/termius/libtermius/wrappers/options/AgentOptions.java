package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.SshAgentStorage;
import com.valmenex.termius.libtermius.SshClient;

/**
 * Agent settings of a shell: whether the agent is forwarded and the storage holding its keys. The
 * session decides in onComplete which keys to add, and answers the agent's prompts and signing
 * requests.
 */
public abstract class AgentOptions implements SshClient.IAgentOptions {
    private final boolean useAgentForwarding;
    private final SshAgentStorage agentStorage;

    public AgentOptions(boolean useAgentForwarding, SshAgentStorage agentStorage) {
        this.useAgentForwarding = useAgentForwarding;
        this.agentStorage = agentStorage;
    }

    @Override
    public boolean isAgentForwarding() {
        return useAgentForwarding;
    }

    @Override
    public SshAgentStorage getAgentStorage() {
        return agentStorage;
    }
}
