/*
 * Drives the app's sign-up, SRP login and security-token presenters against the local account
 * server and checks what each view callback receives. Every presenter gets a proxy view from
 * Calls, which records its callbacks in a queue. The test reads them back in order with next, and
 * feeds the salt, public data and proofs they carry into a fresh CallbackDispatcher, which plays
 * the client side of SRP. Login and the token request need an account, so each of those tests
 * first runs signUp.
 */
package accountserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.auth.BulkAccountResponseGrpc;
import com.server.auditor.ssh.client.app.auth.GenericLoginPresenter;
import com.server.auditor.ssh.client.app.auth.SecurityTokenPresenter;
import com.server.auditor.ssh.client.app.auth.SignUpPresenter;
import com.server.auditor.ssh.client.app.remote.ApiKeyStorage;
import com.server.auditor.ssh.client.app.remote.CallbackDispatcher;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-up and SRP login through the app's gRPC presenters against the local account server. */
@RunWith(RobolectricTestRunner.class)
public class AuthServiceTest {

    /**
     * Before each test the rule starts the server and points the app at it; after the test it
     * stops the server and clears the app's settings. getAccounts reads the server's account
     * store.
     */
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    /** Each callback the presenter makes, in order: method name and arguments. */
    static final class Calls {
        /**
         * Unbounded and thread-safe, so callbacks that arrive on the presenter's threads are kept
         * until the test polls them.
         */
        final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();

        <T> T view(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                // Object methods are answered here and not recorded, so a presenter that hashes,
                // compares or prints its view adds nothing to the queue: hashCode gives 0, equals
                // gives false, and toString gives "view".
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? false : "view";
                }
                // call[0] holds the method name and call[i + 1] holds argument i, so a callback
                // with two arguments becomes a three-element array. args is null for methods
                // without parameters, which is why it is checked before the copy.
                Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                call[0] = method.getName();
                if (args != null) {
                    System.arraycopy(args, 0, call, 1, args.length);
                }
                queue.add(call);
                // Every callback is treated as void.
                return null;
            }));
        }

        /**
         * Waits up to 20 seconds for the next call. It fails if none arrives or if the name
         * differs, so callbacks must be checked in the exact order they were made. Callers read
         * the arguments from the returned array by position.
         */
        Object[] next(String expected) throws InterruptedException {
            Object[] call = queue.poll(20, TimeUnit.SECONDS);
            assertNotNull("no callback, expected " + expected, call);
            assertEquals(expected, call[0]);
            return call;
        }
    }

    /**
     * Registers an account through the two-step gRPC sign-up. The initial request sends the email
     * and a solved captcha; the final request sends the SRP value derived from the server's
     * answer.
     */
    private void signUp(String email, byte[] password) throws Exception {
        Calls calls = new Calls();
        SignUpPresenter presenter = new SignUpPresenter();
        presenter.start("grpc.api.example:443", null, calls.view(SignUpPresenter.SignUpView.class));
        presenter.sendInitialSignUp(email, "", AccountServerRule.captcha(), true, true);
        // data[1] is the Base64 salt, decoded before use; data[2] is passed as checkSession's
        // first argument.
        Object[] data = calls.next("onSignUpData");
        CallbackDispatcher srp = new CallbackDispatcher();
        // checkSession works from the password and salt, and sessionToken then returns the value
        // that sendFinalSignUp sends. AccountServerRule.signIn stores the same kind of value as an
        // account's verifier.
        assertTrue(srp.checkSession((String) data[2], password, Base64.getDecoder().decode((String) data[1])));
        presenter.sendFinalSignUp(srp.sessionToken());
        calls.next("onSignUpComplete");
        presenter.stop();
    }

    /** Runs the login exchange up to the server's answer to the proof. */
    private Object[] login(String email, byte[] password, Calls calls, CallbackDispatcher srp) throws Exception {
        GenericLoginPresenter presenter = new GenericLoginPresenter();
        presenter.start("grpc.service.example:443", null, calls.view(GenericLoginPresenter.LoginView.class));
        presenter.sendInitialRequest(email, "", "", "", "Phone", "", "device-1", "15", "1.0", "");
        Object[] initial = calls.next("onInitialResponse");
        // initial[3] and the decoded salt in initial[2] start the session. The server's public
        // data in initial[1] must pass verifyPublicData before clientPublicKey and clientProof are
        // sent.
        assertTrue(srp.checkSession((String) initial[3], password, Base64.getDecoder().decode((String) initial[2])));
        assertTrue(srp.verifyPublicData((String) initial[1]));
        presenter.sendFinalRequest(srp.clientPublicKey(), srp.clientProof());
        // Polled raw, not through next, because a good proof is answered with onLoginSuccess and a
        // bad one with onEvent. The result is null if nothing comes within 20 seconds. Later
        // callbacks stay in calls.queue for the caller.
        Object[] answer = calls.queue.poll(20, TimeUnit.SECONDS);
        presenter.stop();
        return answer;
    }

    /**
     * success[1] is the server's proof. success[5] holds the session salt, which
     * decryptSessionSalt decrypts with the SRP session. That salt then decrypts the API key in
     * success[2]. Matching the server's stored key shows both layers line up. success[6] carries
     * the account profile, and the login registers one device.
     */
    @Test
    public void signUpThenLoginGivesTheAccountsApiKeyOnTheFreePlan() throws Exception {
        byte[] password = "correct horse battery".getBytes(StandardCharsets.UTF_8);
        signUp("user@example.com", password);

        CallbackDispatcher srp = new CallbackDispatcher();
        Object[] success = login("user@example.com", password, new Calls(), srp);
        assertEquals("onLoginSuccess", success[0]);
        assertTrue(srp.verifyServerProof((String) success[1]));
        byte[] sessionSalt = srp.decryptSessionSalt(Base64.getDecoder().decode((String) success[5]));
        byte[] apiKey = new ApiKeyStorage().decryptApiKey(sessionSalt, Base64.getDecoder().decode((String) success[2]));
        assertEquals(server.getAccounts().byEmail("user@example.com").apiKey, new String(apiKey, StandardCharsets.UTF_8));
        BulkAccountResponseGrpc account = (BulkAccountResponseGrpc) success[6];
        assertEquals("Free", account.getAccount().getPlanType());
        assertEquals("user@example.com", account.getAccount().getEmail());
        assertEquals(1, server.getAccounts().byEmail("user@example.com").devices.size());
    }

    /**
     * A wrong password still completes the exchange. The server answers the proof with an
     * INVALID_PROOF event, then onInvalidProof, and an arbitrary server proof does not verify.
     */
    @Test
    public void wrongPasswordIsRefusedWithInvalidProof() throws Exception {
        signUp("user@example.com", "right password".getBytes(StandardCharsets.UTF_8));
        Calls calls = new Calls();
        CallbackDispatcher srp = new CallbackDispatcher();
        Object[] event = login("user@example.com", "wrong password".getBytes(StandardCharsets.UTF_8), calls, srp);
        assertEquals("onEvent", event[0]);
        assertEquals("INVALID_PROOF", event[1]);
        calls.next("onInvalidProof");
        assertFalse(srp.verifyServerProof("1234"));
    }

    /**
     * Login with an unknown email stops at the initial request with UNAUTHENTICATED. A second
     * sign-up for an existing email, sent here with an empty captcha, gets onEvent and then
     * onUserAlreadyExists.
     */
    @Test
    public void unknownEmailIsUnauthenticatedAndSecondSignUpIsRefused() throws Exception {
        Calls calls = new Calls();
        GenericLoginPresenter login = new GenericLoginPresenter();
        login.start("grpc.service.example:443", null, calls.view(GenericLoginPresenter.LoginView.class));
        login.sendInitialRequest("nobody@example.com", "", "", "", "Phone", "", "device-1", "15", "1.0", "");
        assertEquals("UNAUTHENTICATED", calls.next("onEvent")[1]);
        calls.next("onUnauthenticated");
        login.stop();

        signUp("user@example.com", "pw".getBytes(StandardCharsets.UTF_8));
        Calls again = new Calls();
        SignUpPresenter presenter = new SignUpPresenter();
        presenter.start("grpc.api.example:443", null, again.view(SignUpPresenter.SignUpView.class));
        presenter.sendInitialSignUp("user@example.com", "", "", true, true);
        again.next("onEvent");
        again.next("onUserAlreadyExists");
        presenter.stop();
    }

    /**
     * The token request is authorized by the API key given to start, and confirmed by an SRP proof
     * of the password. token[2] is looked up in AccountServer.SECURITY_TOKENS, which must map it
     * to the account's id. A key that is not a device token is refused with UNAUTHENTICATED before
     * any SRP data is sent.
     */
    @Test
    public void securityTokenNeedsTheDeviceTokenAndThePassword() throws Exception {
        byte[] password = "pw for token".getBytes(StandardCharsets.UTF_8);
        signUp("user@example.com", password);
        String apiKey = server.getAccounts().byEmail("user@example.com").apiKey;

        Calls calls = new Calls();
        SecurityTokenPresenter presenter = new SecurityTokenPresenter();
        presenter.start("grpc.service.example:443", apiKey, calls.view(SecurityTokenPresenter.SecurityTokenView.class));
        presenter.sendEmptyRequest();
        Object[] initial = calls.next("onInitialData");
        CallbackDispatcher srp = new CallbackDispatcher();
        assertTrue(srp.checkSession((String) initial[3], password, Base64.getDecoder().decode((String) initial[2])));
        assertTrue(srp.verifyPublicData((String) initial[1]));
        presenter.sendFinalRequest(srp.clientPublicKey(), srp.clientProof());
        Object[] token = calls.next("onSecurityToken");
        assertTrue(srp.verifyServerProof((String) token[1]));
        assertEquals(Integer.valueOf(server.getAccounts().byEmail("user@example.com").id), AccountServer.SECURITY_TOKENS.get((String) token[2]));
        presenter.stop();

        Calls stranger = new Calls();
        SecurityTokenPresenter other = new SecurityTokenPresenter();
        other.start("grpc.service.example:443", "not-a-device-token", stranger.view(SecurityTokenPresenter.SecurityTokenView.class));
        other.sendEmptyRequest();
        assertEquals("UNAUTHENTICATED", stranger.next("onEvent")[1]);
        stranger.next("onUnauthenticated");
        other.stop();
    }
}
