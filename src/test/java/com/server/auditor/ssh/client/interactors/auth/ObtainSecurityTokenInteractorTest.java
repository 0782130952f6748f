/*
 * Checks that the security token needed for e-mail and password changes is issued only for the
 * right password. signUp registers an account through SignUpPresenter, completing the exchange
 * inside a proxy view, and returns the API key the server stored. The test then asks two fresh
 * ObtainSecurityTokenInteractor instances for a token in blocking mode, once with the sign-up
 * password and once with a wrong one.
 */
package com.server.auditor.ssh.client.interactors.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter;
import com.server.auditor.ssh.client.app.auth.SignUpPresenter;
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accountserver.AccountServerRule;

/** The security token that change of e-mail and password rest on, against the local account server. */
@RunWith(RobolectricTestRunner.class)
public class ObtainSecurityTokenInteractorTest {

    @Rule
    public final AccountServerRule server = new AccountServerRule();

    /**
     * The key is read from the server's account record after the sign-up completed, so it is the
     * one the token request must present.
     */
    private String signUp(String email, byte[] password) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        CallbackDispatcher srp = new CallbackDispatcher();
        SignUpPresenter presenter = new SignUpPresenter();
        presenter.start("grpc.api.example:443", null, (SignUpPresenter.SignUpView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{SignUpPresenter.SignUpView.class}, (proxy, method, args) -> {
                    // On onSignUpData, the view decodes args[0] from base64 and passes it with
                    // args[1] and the password to checkSession, then sends the resulting session
                    // token as the final sign-up step.
                    if (method.getName().equals("onSignUpData")) {
                        srp.checkSession((String) args[1], password, Base64.getDecoder().decode((String) args[0]));
                        presenter.sendFinalSignUp(srp.sessionToken());
                    } else if (method.getName().equals("onSignUpComplete")) {
                        // Completion releases the latch that signUp waits on.
                        done.countDown();
                    }
                    return null;
                }));
        presenter.sendInitialSignUp(email, "", AccountServerRule.captcha(), true, true);
        // Waits at most 20 seconds and fails the assertion if sign-up never completed.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Stopped only after completion, so the presenter stays live for both steps.
        presenter.stop();
        return server.getAccounts().byEmail(email).apiKey;
    }

    @Test
    public void rightPasswordGivesATokenAndWrongPasswordIsRejected() throws Exception {
        byte[] password = "pw for token".getBytes(StandardCharsets.UTF_8);
        String apiKey = signUp("user@example.com", password);

        // A new interactor and dispatcher per request, so the second request shares no state with
        // the first.
        Object result = new ObtainSecurityTokenInteractor(new SecurityTokenPresenter(), new CallbackDispatcher())
                .obtainSecurityTokenBlocking(password, apiKey);
        // The cast throws ClassCastException if the result is not Success, which also fails the
        // test.
        String token = ((ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.Success) result).getToken();
        assertFalse(token.isEmpty());

        Object wrong = new ObtainSecurityTokenInteractor(new SecurityTokenPresenter(), new CallbackDispatcher())
                .obtainSecurityTokenBlocking("wrong".getBytes(StandardCharsets.UTF_8), apiKey);
        // assertSame works because ServerRejected is a singleton whose INSTANCE is returned.
        assertSame(ObtainSecurityTokenInteractor.ObtainSecurityTokenResult.ServerRejected.INSTANCE, wrong);
    }
}
