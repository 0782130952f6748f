/*
 * Checks how ExpiredScreenResolver turns the string stored under expired_screen_type in the
 * insensitive key-value repository into an ExpiredScreenState. Each case writes the string, builds
 * a resolver over that same repository and compares what resolve() returns. Plain types must give
 * the shared INSTANCE singletons. Team-owner types must give value objects whose two flags and
 * class all count for equality. isScreenTypeEmpty tells a missing value apart from one that
 * matches no type.
 */
package com.server.auditor.ssh.client.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.checkout.ExpiredScreenResolver.ExpiredScreenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpiredScreenResolverTest {

    /**
     * A null screenType writes nothing and does not remove an earlier value, so within one test
     * the key keeps whatever the last call stored; commit() writes synchronously, so the value is
     * in place before the resolver is built.
     */
    private ExpiredScreenResolver resolverFor(String screenType) {
        KeyValueRepository repository = AppSettings.getInstance().getInsensitiveKeyValueRepository();
        if (screenType != null) {
            repository.edit().putString("expired_screen_type", screenType).commit();
        }
        return new ExpiredScreenResolver(repository);
    }

    @Test
    public void storedTrialTypeResolvesToExpiredTrial() {
        ExpiredScreenResolver resolver = resolverFor("TRIAL");
        assertSame(ExpiredScreenState.ExpiredTrial.INSTANCE, resolver.resolve());
        assertFalse(resolver.isScreenTypeEmpty());
    }

    @Test
    public void nothingStoredAndUnknownTypeBothResolveToUnknownButOnlyNothingIsEmpty() {
        // The empty case has to run before "trial" is written, since resolverFor(null) leaves the
        // key as it finds it.
        ExpiredScreenResolver empty = resolverFor(null);
        assertSame(ExpiredScreenState.ExpiredUnknown.INSTANCE, empty.resolve());
        assertTrue(empty.isScreenTypeEmpty());

        // Matching is case-sensitive: lower-case "trial" is not taken as TRIAL, yet a value is
        // present, so the screen type is not empty.
        ExpiredScreenResolver lowerCase = resolverFor("trial");
        assertSame(ExpiredScreenState.ExpiredUnknown.INSTANCE, lowerCase.resolve());
        assertFalse(lowerCase.isScreenTypeEmpty());
    }

    @Test
    public void teamOwnerVariantsCarryTheirMemberAndSharedGroupFlags() {
        assertEquals(new ExpiredScreenState.ExpiredTrialTeamOwner(true, true),
                resolverFor("TRIAL_TEAM_OWNER").resolve());
        assertEquals(new ExpiredScreenState.ExpiredTrialTeamOwner(false, false),
                resolverFor("TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS").resolve());
        assertEquals(new ExpiredScreenState.ExpiredProPaidAndTrialTeamOwner(true, true),
                resolverFor("SUBSCRIBED_TRIAL_TEAM_OWNER").resolve());
        assertEquals(new ExpiredScreenState.ExpiredProPaidAndTrialTeamOwner(false, false),
                resolverFor("SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS").resolve());
        // Equality depends on the class too: the two owner states with the same flags are not
        // equal.
        assertNotEquals(new ExpiredScreenState.ExpiredTrialTeamOwner(true, true),
                new ExpiredScreenState.ExpiredProPaidAndTrialTeamOwner(true, true));
    }

    @Test
    public void eachPlainTypeResolvesToItsOwnState() {
        assertSame(ExpiredScreenState.ExpiredPremium.INSTANCE, resolverFor("PREMIUM").resolve());
        assertSame(ExpiredScreenState.ExpiredTeamOwner.INSTANCE, resolverFor("TEAM_OWNER").resolve());
        assertSame(ExpiredScreenState.ExpiredTeamMember.INSTANCE, resolverFor("TEAM_MEMBER").resolve());
        assertSame(ExpiredScreenState.ExpiredGithubStudent.INSTANCE, resolverFor("GITHUB_STUDENT").resolve());
        assertSame(ExpiredScreenState.ExpiredGithubTeacher.INSTANCE, resolverFor("GITHUB_TEACHER").resolve());
    }
}
