package com.valmenex.termius.libtermius;

import org.apache.sshd.agent.SshAgent;
import org.apache.sshd.agent.SshAgentKeyConstraint;
import org.apache.sshd.agent.local.AgentImpl;
import org.apache.sshd.common.session.SessionContext;

import java.io.IOException;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.Map;

/**
 * Replacement of the native SSH library's agent key store (the JNI library can't be had): keys
 * offered to servers through agent forwarding, held by Apache MINA sshd's in-memory agent. Each
 * signature is asked about through the session's agent options first.
 */
public class SshAgentStorage {
    private final SshAgentStorageObserver observer;
    private final AgentImpl agent = new AgentImpl();

    public SshAgentStorage(SshAgentStorageObserver observer) {
        this.observer = observer;
    }

    /** Keys without a private part (hardware-held keys) are not kept: this agent signs itself. */
    public void addKey(String publicKey, String privateKey, String passphrase) {
        if (privateKey == null || privateKey.isEmpty()) {
            return;
        }
        try {
            agent.addIdentity(Keys.load(privateKey, passphrase).keyPair, publicKey);
            observer.onStateChanged(0);
        } catch (Exception e) {
            // A key that can't be read is not offered.
        }
    }

    public void dispose() {
        try {
            agent.removeAllIdentities();
        } catch (IOException e) {
            // the in-memory agent does not fail
        }
        observer.onStateChanged(1);
    }

    SshAgent agentFor(final SshClient.IAgentOptions options) {
        return new SshAgent() {
            @Override
            public Iterable<? extends Map.Entry<PublicKey, String>> getIdentities() throws IOException {
                return agent.getIdentities();
            }

            @Override
            public Map.Entry<String, byte[]> sign(SessionContext session, PublicKey key, String algorithm, byte[] data)
                    throws IOException {
                SshAgentPromptRequest request = new SshAgentPromptRequest();
                options.onPrompt(request);
                if (!request.answer.await()) {
                    throw new IOException("Agent signature declined");
                }
                return agent.sign(session, key, algorithm, data);
            }

            @Override
            public void addIdentity(KeyPair key, String comment, SshAgentKeyConstraint... constraints) throws IOException {
                agent.addIdentity(key, comment, constraints);
            }

            @Override
            public void removeIdentity(PublicKey key) throws IOException {
                agent.removeIdentity(key);
            }

            @Override
            public void removeAllIdentities() throws IOException {
                agent.removeAllIdentities();
            }

            @Override
            public boolean isOpen() {
                return true;
            }

            @Override
            public void close() {
            }
        };
    }
}
