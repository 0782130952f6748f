package com.server.auditor.ssh.client.sorting.packages;

import com.server.auditor.ssh.client.models.PackageItem;

import java.util.Comparator;

/**
 * Snippet packages by label; case is ignored and a missing label sorts first.
 */
public class PackageNameComparator implements Comparator<PackageItem> {
    @Override
    public int compare(PackageItem left, PackageItem right) {
        String leftLabel = left.getLabel() == null ? "" : left.getLabel();
        String rightLabel = right.getLabel() == null ? "" : right.getLabel();
        return leftLabel.compareToIgnoreCase(rightLabel);
    }
}
