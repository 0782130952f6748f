/*
 * Turns a stored expired-screen type string into an ExpiredScreenState that tells which expired
 * screen applies. resolve reads the value under the key "expired_screen_type" from the injected
 * repository and matches it exactly against ten known names. Any other value, the empty string
 * included, gives ExpiredUnknown. isScreenTypeEmpty goes through the same read, so callers can
 * tell an unset value from an unrecognised one. Nothing is cached, so each call reads the
 * repository again.
 */
package com.server.auditor.ssh.client.checkout;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpiredScreenResolver {

    public static final Companion Companion = new Companion(null);
    /**
     * The only state, and it is read on every call, so a value changed in the repository shows up
     * on the next resolve.
     */
    private final KeyValueRepository repository;

    public ExpiredScreenResolver(KeyValueRepository insensitiveKeyValueRepository) {
        Intrinsics.checkNotNullParameter(insensitiveKeyValueRepository, "insensitiveKeyValueRepository");
        this.repository = insensitiveKeyValueRepository;
    }

    /**
     * Asks for "" as the default and also turns a null result into "", so resolve and
     * isScreenTypeEmpty always get a non-null string and resolve can safely call hashCode on it.
     */
    private final String readScreenType() {
        String string = this.repository.getString("expired_screen_type", "");
        return string != null ? string : "";
    }

    /**
     * Uses the string-switch pattern: the case labels are String.hashCode values of the names, and
     * each case still calls equals, so another string with the same hash falls through to break
     * and then to ExpiredUnknown. Matching is exact and case-sensitive, so "trial" or " TRIAL"
     * gives ExpiredUnknown.
     */
    public final ExpiredScreenState resolve() {
        String readScreenType = readScreenType();
        switch (readScreenType.hashCode()) {
            case -1847871511:
                if (readScreenType.equals("SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS")) {
                    // The names ending in WITHOUT_MEMBERS_AND_SHARED_GROUPS set both flags to
                    // false, and their plain forms set both to true; a mixed pair is never
                    // produced here.
                    return new ExpiredScreenState.ExpiredProPaidAndTrialTeamOwner(false, false);
                }
                break;
            case -1411567169:
                if (readScreenType.equals("GITHUB_STUDENT")) {
                    return ExpiredScreenState.ExpiredGithubStudent.INSTANCE;
                }
                break;
            case -1122160545:
                if (readScreenType.equals("SUBSCRIBED_TRIAL_TEAM_OWNER")) {
                    return new ExpiredScreenState.ExpiredProPaidAndTrialTeamOwner(true, true);
                }
                break;
            case -1078571332:
                if (readScreenType.equals("TEAM_MEMBER")) {
                    return ExpiredScreenState.ExpiredTeamMember.INSTANCE;
                }
                break;
            case -971998362:
                if (readScreenType.equals("GITHUB_TEACHER")) {
                    return ExpiredScreenState.ExpiredGithubTeacher.INSTANCE;
                }
                break;
            case 80090870:
                if (readScreenType.equals("TRIAL")) {
                    return ExpiredScreenState.ExpiredTrial.INSTANCE;
                }
                break;
            case 244686385:
                if (readScreenType.equals("TEAM_OWNER")) {
                    return ExpiredScreenState.ExpiredTeamOwner.INSTANCE;
                }
                break;
            case 309731300:
                if (readScreenType.equals("TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS")) {
                    return new ExpiredScreenState.ExpiredTrialTeamOwner(false, false);
                }
                break;
            case 399530551:
                if (readScreenType.equals("PREMIUM")) {
                    return ExpiredScreenState.ExpiredPremium.INSTANCE;
                }
                break;
            case 1540949786:
                if (readScreenType.equals("TRIAL_TEAM_OWNER")) {
                    return new ExpiredScreenState.ExpiredTrialTeamOwner(true, true);
                }
                break;
        }
        // Reached for the empty string from an unset key and for every unmatched name.
        return ExpiredScreenState.ExpiredUnknown.INSTANCE;
    }

    /**
     * True both when the key is absent and when the repository returns null, since readScreenType
     * maps both to ""; resolve would give ExpiredUnknown in either case.
     */
    public final boolean isScreenTypeEmpty() {
        return readScreenType().length() == 0;
    }

    /**
     * Result type of resolve. Subclasses call the public marker constructor with null, which
     * delegates to the private no-argument one. Variants without data are singletons held in
     * INSTANCE and can be compared by identity, while the two team-owner variants carry two flags
     * and compare by value.
     */
    public static abstract class ExpiredScreenState {
        private ExpiredScreenState() {
        }

        public ExpiredScreenState(DefaultConstructorMarker marker) {
            this();
        }

        public static final class ExpiredTrial extends ExpiredScreenState {
            public static final ExpiredTrial INSTANCE = new ExpiredTrial();

            private ExpiredTrial() {
                super(null);
            }
        }

        public static final class ExpiredPremium extends ExpiredScreenState {
            public static final ExpiredPremium INSTANCE = new ExpiredPremium();

            private ExpiredPremium() {
                super(null);
            }
        }

        public static final class ExpiredTeamOwner extends ExpiredScreenState {
            public static final ExpiredTeamOwner INSTANCE = new ExpiredTeamOwner();

            private ExpiredTeamOwner() {
                super(null);
            }
        }

        public static final class ExpiredTeamMember extends ExpiredScreenState {
            public static final ExpiredTeamMember INSTANCE = new ExpiredTeamMember();

            private ExpiredTeamMember() {
                super(null);
            }
        }

        public static final class ExpiredGithubStudent extends ExpiredScreenState {
            public static final ExpiredGithubStudent INSTANCE = new ExpiredGithubStudent();

            private ExpiredGithubStudent() {
                super(null);
            }
        }

        public static final class ExpiredGithubTeacher extends ExpiredScreenState {
            public static final ExpiredGithubTeacher INSTANCE = new ExpiredGithubTeacher();

            private ExpiredGithubTeacher() {
                super(null);
            }
        }

        public static final class ExpiredUnknown extends ExpiredScreenState {
            public static final ExpiredUnknown INSTANCE = new ExpiredUnknown();

            private ExpiredUnknown() {
                super(null);
            }
        }

        public static final class ExpiredTrialTeamOwner extends ExpiredScreenState {
            /**
             * resolve always sets both flags together: true for TRIAL_TEAM_OWNER, false for its
             * WITHOUT_MEMBERS_AND_SHARED_GROUPS form.
             */
            private final boolean hasMembers;
            private final boolean hasSharedGroups;

            public ExpiredTrialTeamOwner(boolean hasMembers, boolean hasSharedGroups) {
                super(null);
                this.hasMembers = hasMembers;
                this.hasSharedGroups = hasSharedGroups;
            }

            /**
             * Value equality on both flags, so two instances built separately with the same flags
             * are equal, unlike the singleton variants, which rely on identity.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ExpiredTrialTeamOwner)) {
                    return false;
                }
                ExpiredTrialTeamOwner expiredTrialTeamOwner = (ExpiredTrialTeamOwner) obj;
                if (this.hasMembers != expiredTrialTeamOwner.hasMembers) {
                    return false;
                }
                return this.hasSharedGroups == expiredTrialTeamOwner.hasSharedGroups;
            }

            @Override
            public int hashCode() {
                // Packs the flags as hasMembers*31+hasSharedGroups, so the four cases get distinct
                // codes: (false,false)=0, (false,true)=1, (true,false)=31, (true,true)=32.
                int result = this.hasMembers ? 1 : 0;
                int sharedGroups = this.hasSharedGroups ? 1 : 0;
                return result * 31 + sharedGroups;
            }

            @Override
            public String toString() {
                return "ExpiredTrialTeamOwner(hasMembers=" + this.hasMembers + ", hasSharedGroups=" + this.hasSharedGroups + ")";
            }
        }

        /**
         * Same shape as ExpiredTrialTeamOwner but a separate type, built from the two
         * SUBSCRIBED_TRIAL_TEAM_OWNER names.
         */
        public static final class ExpiredProPaidAndTrialTeamOwner extends ExpiredScreenState {
            private final boolean hasMembers;
            private final boolean hasSharedGroups;

            public ExpiredProPaidAndTrialTeamOwner(boolean hasMembers, boolean hasSharedGroups) {
                super(null);
                this.hasMembers = hasMembers;
                this.hasSharedGroups = hasSharedGroups;
            }

            /**
             * The instanceof check accepts this class only, so an instance never equals an
             * ExpiredTrialTeamOwner with the same flags, even though both hashCode methods give
             * the same number for them.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ExpiredProPaidAndTrialTeamOwner)) {
                    return false;
                }
                ExpiredProPaidAndTrialTeamOwner expiredProPaidAndTrialTeamOwner = (ExpiredProPaidAndTrialTeamOwner) obj;
                if (this.hasMembers != expiredProPaidAndTrialTeamOwner.hasMembers) {
                    return false;
                }
                return this.hasSharedGroups == expiredProPaidAndTrialTeamOwner.hasSharedGroups;
            }

            @Override
            public int hashCode() {
                int result = this.hasMembers ? 1 : 0;
                int sharedGroups = this.hasSharedGroups ? 1 : 0;
                return result * 31 + sharedGroups;
            }

            @Override
            public String toString() {
                return "ExpiredProPaidAndTrialTeamOwner(hasMembers=" + this.hasMembers + ", hasSharedGroups=" + this.hasSharedGroups + ")";
            }
        }
    }

    /**
     * Declares no members; it exists only as the static Companion holder, built once with a null
     * marker.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
