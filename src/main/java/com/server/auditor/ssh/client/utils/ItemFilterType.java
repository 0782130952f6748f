package com.server.auditor.ssh.client.utils;

/**
 * Which items a list shows to a team member: all of them, the team's shared ones, or the personal ones.
 */
public enum ItemFilterType {
    All,
    TeamOnly,
    PersonalOnly
}
