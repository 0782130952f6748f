/*
 * Defines the fixed set of screens in the new-encryption flow. Each screen is a singleton that
 * builds a fresh content object when asked. ViewStack stores these singletons and calls
 * createContent whenever a screen must be shown, so every show produces a new instance instead of
 * reusing an earlier one. The private no-argument constructor, reached only through the
 * marker-taking one, keeps subclasses to the nested classes below.
 */
package com.server.auditor.ssh.client.navigation.notifications.newcrypto;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NewCryptoScreen {
    private NewCryptoScreen() {
    }

    /**
     * Each subclass narrows the return type to its own concrete content class and returns a new
     * object on every call.
     */
    public abstract CheckingSetupPresenter.ScreenContent createContent();

    /**
     * The marker argument is ignored and exists only to reach the private constructor, so the
     * nested screens pass null.
     */
    public NewCryptoScreen(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Landing is the screen ViewStack.openRoot pushes onto a freshly cleared stack.
     */
    public static final class Landing extends NewCryptoScreen {
        /**
         * The constructor is private, so this is the only Landing, and screens can be compared by
         * identity because equals is not overridden.
         */
        public static final Landing INSTANCE = new Landing();

        private Landing() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public LandingFragment createContent() {
            return new LandingFragment();
        }
    }

    public static final class CheckingSetup extends NewCryptoScreen {
        public static final CheckingSetup INSTANCE = new CheckingSetup();

        private CheckingSetup() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public NewCryptoCheckingSetupFragment createContent() {
            return new NewCryptoCheckingSetupFragment();
        }
    }

    public static final class AlreadyMigrated extends NewCryptoScreen {
        public static final AlreadyMigrated INSTANCE = new AlreadyMigrated();

        private AlreadyMigrated() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public AlreadyMigratedFragment createContent() {
            return new AlreadyMigratedFragment();
        }
    }

    /**
     * OopsError and OfflineError build fragments whose close and retry taps call the same two
     * presenter methods.
     */
    public static final class OopsError extends NewCryptoScreen {
        public static final OopsError INSTANCE = new OopsError();

        private OopsError() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public OopsErrorFragment createContent() {
            return new OopsErrorFragment();
        }
    }

    public static final class OfflineError extends NewCryptoScreen {
        public static final OfflineError INSTANCE = new OfflineError();

        private OfflineError() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public OfflineErrorFragment createContent() {
            return new OfflineErrorFragment();
        }
    }

    public static final class BeforeProceed extends NewCryptoScreen {
        public static final BeforeProceed INSTANCE = new BeforeProceed();

        private BeforeProceed() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public BeforeProceedFragment createContent() {
            return new BeforeProceedFragment();
        }
    }

    public static final class Multikey extends NewCryptoScreen {
        public static final Multikey INSTANCE = new Multikey();

        private Multikey() {
            super(null);
        }

        /**
         * The covariant return type requires MultikeyClickListener to be a
         * CheckingSetupPresenter.ScreenContent, so this screen's content is that class itself.
         */
        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public MultikeyClickListener createContent() {
            return new MultikeyClickListener();
        }
    }

    public static final class ForgotPassword extends NewCryptoScreen {
        public static final ForgotPassword INSTANCE = new ForgotPassword();

        private ForgotPassword() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public NewCryptoForgotPasswordFragment createContent() {
            return new NewCryptoForgotPasswordFragment();
        }
    }

    public static final class Done extends NewCryptoScreen {
        public static final Done INSTANCE = new Done();

        private Done() {
            super(null);
        }

        @Override // com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoScreen
        public DoneFragment createContent() {
            return new DoneFragment();
        }
    }
}
