package com.server.auditor.ssh.client.sorting.packages;

import com.server.auditor.ssh.client.models.PackageItem;

import java.util.Comparator;

/**
 * Snippet packages newest first: local ids grow as packages are added.
 */
public class PackageDateComparator implements Comparator<PackageItem> {
    @Override
    public int compare(PackageItem left, PackageItem right) {
        return Long.compare(right.getId(), left.getId());
    }
}
