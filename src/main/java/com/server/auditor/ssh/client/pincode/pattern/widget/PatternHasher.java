package com.server.auditor.ssh.client.pincode.pattern.widget;

import com.server.auditor.ssh.client.security.CryptoUtils;

import java.util.List;

/**
 * Turns a drawn pattern into the hash that is stored for it: each cell becomes its index 0-8 and
 * the sequence is hashed with SHA-1.
 */
public final class PatternHasher {

    private PatternHasher() {
    }

    public static String patternToSha1(List<LockPatternView.Cell> pattern) {
        StringBuilder cells = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            cells.append(cell.getRow() * LockPatternView.SIZE + cell.getColumn());
        }
        return CryptoUtils.getSHA1(cells.toString());
    }
}
