/*
 * Calls the app's Retrofit sync interface against the local server's REST API and checks status
 * codes and bodies for the profile, the key set, refusals and the stale-device check. Each test
 * starts a new server holding one account and closes it afterwards, so state such as a posted key
 * set never carries over. Suspend methods run to completion through run or check. Plain calls use
 * execute.
 */
package accountserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.server.auditor.ssh.client.app.remote.CheckingSetupRepository;
import com.server.auditor.ssh.client.app.remote.NotUpdatedDevicesCall;
import com.server.auditor.ssh.client.app.remote.NotUpdatedMembersCall;
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse;
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's SyncRestInterface against the local server's REST API. */
@RunWith(RobolectricTestRunner.class)
public class SyncApiTest {

    private AccountServer server;
    private Accounts.Account account;

    @Before
    public void startServer() throws Exception {
        server = AccountServer.start("127.0.0.1");
        // Only the account's apiKey is used here; the salt and the verifier are never used for a
        // login.
        account = server.accounts.create("user@example.com", "id-1", "c2FsdA==", "0abc");
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** A client that sends "Authorization: DeviceToken <key>", as RetrofitHelper does. */
    private SyncRestInterface api(String key) {
        // The key is added to every request verbatim, so "not-a-key" reaches the server exactly as
        // written.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "DeviceToken " + key).build())).build();
        return new Retrofit.Builder().baseUrl(server.restUrl()).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(SyncRestInterface.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> Response<T> run(kotlin.jvm.functions.Function2<Object, Object, Object> call) throws InterruptedException {
        // A Kotlin suspend method takes a Continuation as its last parameter. The lambda passes
        // runBlocking's continuation through, so the thread blocks until the Response is ready.
        // The cast is unchecked because runBlocking returns Object.
        return (Response<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(scope, continuation));
    }

    @Test
    public void profileReportsTheFreePlan() throws Exception {
        SyncRestInterface api = api(account.apiKey);
        Response<BulkAccountResponse> profile = run((scope, continuation) ->
                api.requestBulkAccount((kotlin.coroutines.Continuation<? super Response<BulkAccountResponse>>) continuation));
        assertEquals(200, profile.code());
        assertEquals("Free", profile.body().getAccount().getPlanType());
        assertEquals("user@example.com", profile.body().getAccount().getEmail());
        assertNull(profile.body().getTeam());
    }

    @Test
    public void keySetIsKeptAndServedBack() throws Exception {
        SyncRestInterface api = api(account.apiKey);
        // The key set gives 404 before any is posted, and 200 after the post. The body must then
        // equal the posted value under EncryptedPersonalKeySet's equals.
        assertEquals(404, api.requestMyEncryptedKeySet().execute().code());
        EncryptedPersonalKeySet keySet = new EncryptedPersonalKeySet("cHJpdg==", "cHVi", "cGVyc29uYWw=");
        assertEquals(200, api.postMyEncryptedKeySet(keySet).execute().code());
        assertEquals(keySet, api.requestMyEncryptedKeySet().execute().body());
    }

    @Test
    public void unknownTokenIsRefusedAndPaidFeaturesStayClosed() throws Exception {
        // An unknown key gets 401. A free-plan account's checkout request gets 403. Logging out
        // device 99, which the fresh account does not have, gets 404.
        assertEquals(401, api("not-a-key").requestMyEncryptedKeySet().execute().code());
        SyncRestInterface api = api(account.apiKey);
        Response<?> checkout = run((scope, continuation) ->
                api.requestCheckoutPageURL((kotlin.coroutines.Continuation) continuation));
        assertEquals(403, checkout.code());
        Response<?> logout = run((scope, continuation) ->
                api.logoutSpecificDevice(99, (kotlin.coroutines.Continuation) continuation));
        assertEquals(404, logout.code());
    }

    /**
     * members picks checkDevicesAndMembers over checkDevices. Both the device call and the member
     * call are built on the same api.
     */
    private static CheckingSetupRepository.Result check(SyncRestInterface api, boolean members) throws InterruptedException {
        CheckingSetupRepository repository = new CheckingSetupRepository(new NotUpdatedDevicesCall(api), new NotUpdatedMembersCall(api));
        return (CheckingSetupRepository.Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                members ? repository.checkDevicesAndMembers((kotlin.coroutines.Continuation) continuation)
                        : repository.checkDevices((kotlin.coroutines.Continuation) continuation));
    }

    @Test
    public void staleDeviceCheckListsDevicesAndReportsRefusals() throws Exception {
        // A new account has no devices to update, so the list is empty. A refused key yields a
        // Result.Error and not an exception.
        CheckingSetupRepository.Result devices = check(api(account.apiKey), false);
        assertTrue(devices instanceof CheckingSetupRepository.Result.DevicesToUpdate);
        assertEquals(0, ((CheckingSetupRepository.Result.DevicesToUpdate) devices).getValue().getObjects().size());
        assertTrue(check(api("not-a-key"), false) instanceof CheckingSetupRepository.Result.Error);
    }
}
