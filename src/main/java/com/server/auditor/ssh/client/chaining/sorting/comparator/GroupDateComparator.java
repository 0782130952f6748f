/*
 * Orders groups by database id, highest first.
 */
package com.server.auditor.ssh.client.chaining.sorting.comparator;

import com.server.auditor.ssh.client.database.models.GroupDBModel;

import java.util.Comparator;

/**
 * Groups made last come first.
 */
public class GroupDateComparator implements Comparator<GroupDBModel> {
    @Override
    public int compare(GroupDBModel left, GroupDBModel right) {
        // Arguments swapped for descending order: ids 5 and 9 sort as 9, then 5.
        return Long.compare(right.getIdInDatabase(), left.getIdInDatabase());
    }
}
