package com.server.auditor.ssh.client.synchronization.retrofit;

import c0.b0_2;
import c0.x_2;
import c0.z_2;

import com.google.gson.GsonBuilder;
import com.server.auditor.ssh.client.app.SyncRestInterfaceProvider;
import com.server.auditor.ssh.client.synchronization.HaveIBeenPwnedRestInterface;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.MobileDeviceHelper;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit interfaces for the sync API and the pwned-password lookup. Every call builds
 * a new client.
 */
public class RetrofitHelper {

    public static boolean LOG_NETWORK = true;

    /**
     * Example: key "abc" is sent as "DeviceToken abc" under the Authorization header.
     */
    private static final String API_KEY_OF_DEVICE = "DeviceToken %s";

    private static final String sAuthorizationHeader = "Authorization";
    private static final String sXDeviceAppVersion = "X-DEVICE-APP-VERSION";
    private static final String sXDevicePlatform = "X-DEVICE-PLATFORM";
    private static final String sXDevicePlatformGoogle = "Google";

    /**
     * Used only by the Kotlin-serializer builder.
     */
    private static final x_2 contentType = x_2.e("application/json");
    /**
     * buildHttpClientTimeout passes this value, in seconds, for both of its settings.
     */
    private static final int TIMEOUT = 60; //seconds

    /**
     * Every sync request carries the app version and the fixed platform name.
     */
    private static void addDeviceHeaders(b0_2.a requestBuilder) {
        requestBuilder.a(sXDeviceAppVersion, new MobileDeviceHelper().getAppVersion());
        requestBuilder.a(sXDevicePlatform, sXDevicePlatformGoogle);
    }

    private static SyncRestInterface createRetrofitInterface(z_2.a clientBuilder) {
        z_2 client = buildHttpClientTimeout(clientBuilder);
        Retrofit.Builder retrofitBuilder = getRetrofitBuilder().client(client);
        return retrofitBuilder.build().create(SyncRestInterface.class);
    }

    private static SyncRestInterface createRetrofitInterfaceWithKotlinSerializer(z_2.a clientBuilder) {
        z_2 client = buildHttpClientTimeout(clientBuilder);
        Retrofit.Builder retrofitBuilder = getRetrofitBuilderWithKotlinSerializer().client(client);
        return retrofitBuilder.build().create(SyncRestInterface.class);
    }

    private static SyncRestInterface createRetrofitInterfaceWithoutSerializeNulls(z_2.a clientBuilder) {
        z_2 client = buildHttpClientTimeout(clientBuilder);
        Retrofit.Builder retrofitBuilder = getRetrofitBuilderWithoutSerializeNulls().client(client);
        return retrofitBuilder.build().create(SyncRestInterface.class);
    }

    /**
     * Sets both TIMEOUT values on the given builder and then builds it. The
     * createRetrofitInterface helpers always call this, so the earlier call in the regular getters
     * only repeats the same settings.
     */
    private static z_2 buildHttpClientTimeout(z_2.a clientBuilder) {
        clientBuilder.M(TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.c(TIMEOUT, TimeUnit.SECONDS);
        return clientBuilder.b();
    }

    private static void addLoggingInterceptors(z_2.a clientBuilder) {
        // No logging interceptors are installed.
    }

    /**
     * Sends device headers only, with no Authorization header. Gson writes null fields as JSON
     * null.
     */
    public static SyncRestInterface getRegularSyncRestInterface() {
        z_2.a clientBuilder = new z_2.a();
        buildHttpClientTimeout(clientBuilder);
        clientBuilder.a(chain -> {
            b0_2 original = chain.request();
            b0_2.a requestBuilder = original.h().e(original.g(), original.a());
            addDeviceHeaders(requestBuilder);

            b0_2 request = requestBuilder.b();
            return chain.a(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterface(clientBuilder);
    }

    /**
     * Same headers as the regular interface, but bodies go through the shared Json configuration
     * from SyncRestInterfaceProvider instead of Gson.
     */
    public static SyncRestInterface getRegularSyncRestInterfaceWithKotlinSerializer() {
        z_2.a clientBuilder = new z_2.a();
        buildHttpClientTimeout(clientBuilder);
        clientBuilder.a(chain -> {
            b0_2 original = chain.request();
            b0_2.a requestBuilder = original.h().e(original.g(), original.a());
            addDeviceHeaders(requestBuilder);

            b0_2 request = requestBuilder.b();
            return chain.a(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithKotlinSerializer(clientBuilder);
    }

    /**
     * The header value is formatted once and captured by the lambda, so a changed ApiKey needs a
     * newly built interface. Null fields are written as JSON null.
     */
    public static SyncRestInterface getAuthSyncRestInterface(ApiKey apiKey) {
        String apiKeyValue = String.format(API_KEY_OF_DEVICE, apiKey.getKey());
        z_2.a clientBuilder = new z_2.a();
        clientBuilder.a(chain -> {
            b0_2 original = chain.request();
            b0_2.a requestBuilder = original.h()
                    .c(sAuthorizationHeader, apiKeyValue)
                    .e(original.g(), original.a());
            addDeviceHeaders(requestBuilder);

            b0_2 request = requestBuilder.b();
            return chain.a(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterface(clientBuilder);
    }

    /**
     * Same Authorization and device headers as above, with bodies handled by the shared Json
     * configuration.
     */
    public static SyncRestInterface getAuthSyncRestInterfaceWithKotlinSerializer(ApiKey apiKey) {
        String apiKeyValue = String.format(API_KEY_OF_DEVICE, apiKey.getKey());
        z_2.a clientBuilder = new z_2.a();
        clientBuilder.a(chain -> {
            b0_2 original = chain.request();
            b0_2.a requestBuilder = original.h()
                    .c(sAuthorizationHeader, apiKeyValue)
                    .e(original.g(), original.a());
            addDeviceHeaders(requestBuilder);

            b0_2 request = requestBuilder.b();
            return chain.a(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithKotlinSerializer(clientBuilder);
    }

    /**
     * Same headers as the authorized interface, but Gson leaves null fields out of the body
     * instead of writing them.
     */
    public static SyncRestInterface getAuthSyncRestInterfaceWithoutSerializeNulls(ApiKey apiKey) {
        String apiKeyValue = String.format(API_KEY_OF_DEVICE, apiKey.getKey());
        z_2.a clientBuilder = new z_2.a();
        clientBuilder.a(chain -> {
            b0_2 original = chain.request();
            b0_2.a requestBuilder = original.h()
                    .c(sAuthorizationHeader, apiKeyValue)
                    .e(original.g(), original.a());
            addDeviceHeaders(requestBuilder);

            b0_2 request = requestBuilder.b();
            return chain.a(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithoutSerializeNulls(clientBuilder);
    }

    /**
     * Sends no Authorization header, only device headers, and Gson leaves null fields out.
     */
    public static SyncRestInterface getAuthSyncRestInterface() {
        z_2.a clientBuilder = new z_2.a();
        clientBuilder.a(chain -> {
            b0_2 original = chain.request();
            b0_2.a requestBuilder = original.h();
            addDeviceHeaders(requestBuilder);

            b0_2 request = requestBuilder.b();
            return chain.a(request);
        });

        addLoggingInterceptors(clientBuilder);
        return createRetrofitInterfaceWithoutSerializeNulls(clientBuilder);
    }

    public static HaveIBeenPwnedRestInterface getHaveIBeenPwnedRestInterface() {
        z_2.a clientBuilder = new z_2.a();
        clientBuilder.M(10, TimeUnit.SECONDS);
        clientBuilder.c(10, TimeUnit.SECONDS);

        addLoggingInterceptors(clientBuilder);
        z_2 client = buildHttpClientTimeout(clientBuilder);
        // Responses are read as plain strings through the scalars converter. This host gets none
        // of the device headers.
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl("https://api.pwnedpasswords.com/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();

        return restAdapter.create(HaveIBeenPwnedRestInterface.class);
    }

    /**
     * No client is set here, so this Retrofit gets neither the device headers nor TIMEOUT. Gson
     * still writes nulls.
     */
    public static Retrofit getRetrofit() {
        return getRetrofitBuilder().build();
    }

    private static Retrofit.Builder getRetrofitBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        return new Retrofit.Builder()
                .baseUrl("https://api.sync-service.example/")
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }

    private static Retrofit.Builder getRetrofitBuilderWithKotlinSerializer() {
        return new Retrofit.Builder()
                .baseUrl("https://api.sync-service.example/")
                .addConverterFactory(t.f.a.a.a.a.c.a(SyncRestInterfaceProvider.Companion.getJson(), contentType));
    }

    /**
     * A plain GsonBuilder, so null fields are left out of request bodies.
     */
    private static Retrofit.Builder getRetrofitBuilderWithoutSerializeNulls() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return new Retrofit.Builder()
                .baseUrl("https://api.sync-service.example/")
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }
}
