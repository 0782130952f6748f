/*
 * Part of the local stand-in for the app's cloud account service: a team invitation accepted.
 * The invitee accepts through the link the service mails (a web page, not the app), so the
 * acceptance is recorded here, as the service records it: the invitation becomes a membership.
 */
package accountserver.team;

import accountserver.Accounts;

public final class TeamMembership {

    private TeamMembership() {
    }

    /** The invitee accepts the owner's invitation and joins its team, as a member for the team's period; false when it was not invited. */
    public static boolean accept(Accounts.Account owner, Accounts.Account invitee) {
        synchronized (owner) {
            Object invitation = owner.profile.remove("team/invitations/" + invitee.email);
            if (invitation == null) {
                return false;
            }
            owner.profile.put("team/members/" + invitee.email, invitation);
        }
        invitee.teamOwner = owner;
        invitee.userType = "Team member";
        invitee.periodUntil = owner.periodUntil;
        return true;
    }
}
