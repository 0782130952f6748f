package com.server.auditor.ssh.client.app;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Password changes under way, by account; the change password screen drops its entry when a
 * change ends without success.
 */
public final class PasswordChangeStatusManager {
    private static final PasswordChangeStatusManager INSTANCE = new PasswordChangeStatusManager();
    private final Map<String, Boolean> statusMap = Collections.synchronizedMap(new HashMap<>());

    private PasswordChangeStatusManager() {
    }

    public static PasswordChangeStatusManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Boolean> getStatusMap() {
        return statusMap;
    }
}
