/*
 * Orders groups by title alphabetically, ignoring case.
 */
package com.server.auditor.ssh.client.chaining.sorting.comparator;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.Comparator;

/**
 * Groups by title; case is ignored.
 */
public class GroupNameComparator implements Comparator<GroupDBModel> {
    @Override
    public int compare(GroupDBModel left, GroupDBModel right) {
        // A null title counts as the empty string, so groups without titles sort first.
        String leftTitle = left.getTitle() == null ? "" : left.getTitle();
        String rightTitle = right.getTitle() == null ? "" : right.getTitle();
        return leftTitle.compareToIgnoreCase(rightTitle);
    }
}
