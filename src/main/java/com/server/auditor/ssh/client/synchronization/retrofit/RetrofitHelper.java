/*
 * Builds Retrofit interfaces for the sync API and for the pwned-password lookup. Each sync
 * interface gets an OkHttp client with an interceptor that adds the app-version and platform
 * headers to every request. The authenticated variants also set an Authorization header built from
 * a device API key. The variants differ in converter: Gson that writes nulls, Gson that omits
 * nulls, or kotlinx serialization. All sync clients get 60-second read and connect timeouts and a
 * base URL taken from a system property or a built-in default.
 */
package com.server.auditor.ssh.client.synchronization.retrofit;

import com.google.gson.GsonBuilder;
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider;
import com.server.auditor.ssh.client.synchronization.HaveIBeenPwnedRestInterface;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;
import com.jakewharton.retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHelper {

    public static boolean LOG_NETWORK = true;

    /**
     * String.format fills in the key; a key of abc gives "DeviceToken abc".
     */
    private static final String API_KEY_OF_DEVICE = "DeviceToken %s";

    private static final String sAuthorizationHeader = "Authorization";
    private static final String sXDeviceAppVersion = "X-DEVICE-APP-VERSION";
    private static final String sXDevicePlatform = "X-DEVICE-PLATFORM";
    private static final String sXDevicePlatformGoogle = "Google";

    /**
     * Content type handed to the kotlinx serialization converter.
     */
    private static final MediaType contentType = MediaType.get("application/json");
    /**
     * Used for both read and connect timeouts on every sync client.
     */
    private static final int TIMEOUT = 60; //seconds

    /**
     * addHeader appends, so a request that already carries these headers ends up with two values
     * for each.
     */
    private static void addDeviceHeaders(Request.Builder requestBuilder) {
        requestBuilder.addHeader(sXDeviceAppVersion, new MobileDeviceHelper().getAppVersion());
        requestBuilder.addHeader(sXDevicePlatform, sXDevicePlatformGoogle);
    }

    /**
     * Applies the timeouts, then uses the Gson converter that serializes nulls.
     */
    private static SyncRestInterface createRetrofitInterface(OkHttpClient.Builder clientBuilder) {
        OkHttpClient client = buildHttpClientTimeout(clientBuilder);
        Retrofit.Builder retrofitBuilder = getRetrofitBuilder().client(client);
        return retrofitBuilder.build().create(SyncRestInterface.class);
    }

    /**
     * Same as createRetrofitInterface, but the converter is kotlinx serialization.
     */
    private static SyncRestInterface createRetrofitInterfaceWithKotlinSerializer(OkHttpClient.Builder clientBuilder) {
        OkHttpClient client = buildHttpClientTimeout(clientBuilder);
        Retrofit.Builder retrofitBuilder = getRetrofitBuilderWithKotlinSerializer().client(client);
        return retrofitBuilder.build().create(SyncRestInterface.class);
    }

    /**
     * Same as createRetrofitInterface, but the Gson converter omits null fields.
     */
    private static SyncRestInterface createRetrofitInterfaceWithoutSerializeNulls(OkHttpClient.Builder clientBuilder) {
        OkHttpClient client = buildHttpClientTimeout(clientBuilder);
        Retrofit.Builder retrofitBuilder = getRetrofitBuilderWithoutSerializeNulls().client(client);
        return retrofitBuilder.build().create(SyncRestInterface.class);
    }

    /**
     * Changes the given builder itself, so the timeouts stay on it even when the returned client
     * is not kept.
     */
    private static OkHttpClient buildHttpClientTimeout(OkHttpClient.Builder clientBuilder) {
        clientBuilder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        return clientBuilder.build();
    }

    private static void addLoggingInterceptors(OkHttpClient.Builder clientBuilder) {
        // No logging interceptors are installed.
    }

    public static SyncRestInterface getRegularSyncRestInterface() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The client returned here is not kept; only the timeouts set on the builder carry over.
        buildHttpClientTimeout(clientBuilder);
        clientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            // The request is rebuilt with the same method and body, so only the headers change.
            Request.Builder requestBuilder = original.newBuilder().method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterface(clientBuilder);
    }

    public static SyncRestInterface getRegularSyncRestInterfaceWithKotlinSerializer() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        buildHttpClientTimeout(clientBuilder);
        clientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder().method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithKotlinSerializer(clientBuilder);
    }

    /**
     * The auth variants do not set timeouts here; the create helper applies them before the client
     * is built.
     */
    public static SyncRestInterface getAuthSyncRestInterface(ApiKey apiKey) {
        // The header value is fixed when the interface is created, so a new key needs a new
        // interface.
        String apiKeyValue = String.format(API_KEY_OF_DEVICE, apiKey.getKey());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            // header replaces any existing Authorization value, unlike the appending addHeader
            // used for the device headers.
            Request.Builder requestBuilder = original.newBuilder()
                    .header(sAuthorizationHeader, apiKeyValue)
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterface(clientBuilder);
    }

    public static SyncRestInterface getAuthSyncRestInterfaceWithKotlinSerializer(ApiKey apiKey) {
        String apiKeyValue = String.format(API_KEY_OF_DEVICE, apiKey.getKey());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .header(sAuthorizationHeader, apiKeyValue)
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithKotlinSerializer(clientBuilder);
    }

    public static SyncRestInterface getAuthSyncRestInterfaceWithoutSerializeNulls(ApiKey apiKey) {
        String apiKeyValue = String.format(API_KEY_OF_DEVICE, apiKey.getKey());
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder()
                    .header(sAuthorizationHeader, apiKeyValue)
                    .method(original.method(), original.body());
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithoutSerializeNulls(clientBuilder);
    }

    /**
     * Only device headers are added, with no Authorization header, and the Gson converter omits
     * nulls.
     */
    public static SyncRestInterface getAuthSyncRestInterface() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(chain -> {
            Request original = chain.request();
            // newBuilder already keeps the original method and body, so no method call is needed
            // here.
            Request.Builder requestBuilder = original.newBuilder();
            addDeviceHeaders(requestBuilder);

            Request request = requestBuilder.build();
            return chain.proceed(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithoutSerializeNulls(clientBuilder);
    }

    /**
     * Uses 10-second timeouts and no device headers; the scalars converter returns response bodies
     * as plain strings.
     */
    public static HaveIBeenPwnedRestInterface getHaveIBeenPwnedRestInterface() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);

        addLoggingInterceptors(clientBuilder);
        OkHttpClient client = clientBuilder.build();
        Retrofit restAdapter = new Retrofit.Builder()
                // The system property "pwned.api.url" points the lookup at another server.
                .baseUrl(System.getProperty("pwned.api.url", "https://api.pwnedpasswords.com/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();

        return restAdapter.create(HaveIBeenPwnedRestInterface.class);
    }

    /**
     * No client is set, so Retrofit's default OkHttp client is used, with no device headers and no
     * 60-second timeouts.
     */
    public static Retrofit getRetrofit() {
        return getRetrofitBuilder().build();
    }

    /**
     * The sync API's base URL; the system property "sync.api.url" points it at another server.
     */
    private static String syncApiUrl() {
        return System.getProperty("sync.api.url", "https://api.sync-service.example/");
    }

    /**
     * serializeNulls makes Gson write null fields as JSON null, for example "name": null, instead
     * of leaving them out.
     */
    private static Retrofit.Builder getRetrofitBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        return new Retrofit.Builder()
                .baseUrl(syncApiUrl())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }

    /**
     * Uses the shared Json configuration from SyncRestInterfaceProvider with the application/json
     * type.
     */
    private static Retrofit.Builder getRetrofitBuilderWithKotlinSerializer() {
        return new Retrofit.Builder()
                .baseUrl(syncApiUrl())
                .addConverterFactory(KotlinSerializationConverterFactory.create(SyncRestInterfaceProvider.Companion.getJson(), contentType));
    }

    /**
     * Gson's defaults leave null fields out of request bodies.
     */
    private static Retrofit.Builder getRetrofitBuilderWithoutSerializeNulls() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return new Retrofit.Builder()
                .baseUrl(syncApiUrl())
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }
}
