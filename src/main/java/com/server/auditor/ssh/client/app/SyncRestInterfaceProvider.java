/*
 * Hands out sync REST interfaces built by RetrofitHelper. Authenticated variants either take a key
 * directly or read it from the apiKeyStorage function at each call. The stored-key variants return
 * null rather than failing when that function yields null. The regular and default variants take
 * no key. The Companion exposes one Json instance shared by all callers.
 */
package com.server.auditor.ssh.client.app;

import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper;
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class SyncRestInterfaceProvider {
  public static final Companion Companion = new Companion(null);
  /**
   * The configurator is applied on top of the default settings. The instance is shared by all callers.
   */
  private static final Json json = JsonKt.Json(Json.Default, JsonConfigurator.INSTANCE);
  /**
   * Invoked again on every stored-key call, so the next call sees a key that was saved or cleared
   * later.
   */
  private final Function0<ApiKey> apiKeyStorage;

  public static final class Companion {
    private Companion() {
    }

    public final Json getJson() {
      return SyncRestInterfaceProvider.json;
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }

  @SuppressWarnings("unchecked")
  public SyncRestInterfaceProvider(Function0<? extends ApiKey> apiKeyStorage) {
    Intrinsics.checkNotNullParameter(apiKeyStorage, "apiKeyStorage");
    this.apiKeyStorage = (Function0<ApiKey>) apiKeyStorage;
  }

  public final SyncRestInterface getAuthRestInterfaceForStoredKey() {
    // When no key is stored, no interface is built and null is returned.
    ApiKey apiKey = this.apiKeyStorage.invoke();
    if (apiKey != null) {
      return RetrofitHelper.getAuthSyncRestInterface(apiKey);
    }
    return null;
  }

  public final SyncRestInterface getKotlinSerializerRestInterface() {
    // Same null rule as above, but uses the helper's Kotlin-serializer variant.
    ApiKey apiKey = this.apiKeyStorage.invoke();
    if (apiKey != null) {
      return RetrofitHelper.getAuthSyncRestInterfaceWithKotlinSerializer(apiKey);
    }
    return null;
  }

  public final SyncRestInterface getNullSerializingRestInterface() {
    // Same null rule, but uses the helper's variant that does not serialize nulls.
    ApiKey apiKey = this.apiKeyStorage.invoke();
    if (apiKey != null) {
      return RetrofitHelper.getAuthSyncRestInterfaceWithoutSerializeNulls(apiKey);
    }
    return null;
  }

  public final SyncRestInterface getAuthRestInterface(ApiKey apiKey) {
    // Throws at once on a null key. There is no fallback to the stored key here.
    Intrinsics.checkNotNullParameter(apiKey, "apiKey");
    SyncRestInterface authSyncRestInterface = RetrofitHelper.getAuthSyncRestInterface(apiKey);
    // Throws NullPointerException if the helper returns null, so callers never receive null from
    // this method.
    Intrinsics.checkNotNullExpressionValue(authSyncRestInterface, "getAuthSyncRestInterface…         apiKey\n        )");
    return authSyncRestInterface;
  }

  public final SyncRestInterface getDefaultAuthRestInterface() {
    // Builds without any key argument and applies the same non-null check on the result.
    SyncRestInterface authSyncRestInterface = RetrofitHelper.getAuthSyncRestInterface();
    Intrinsics.checkNotNullExpressionValue(authSyncRestInterface, "getAuthSyncRestInterface()");
    return authSyncRestInterface;
  }

  public final SyncRestInterface getRegularRestInterface() {
    SyncRestInterface regularSyncRestInterface = RetrofitHelper.getRegularSyncRestInterface();
    Intrinsics.checkNotNullExpressionValue(regularSyncRestInterface, "getRegularSyncRestInterface()");
    return regularSyncRestInterface;
  }

  public final SyncRestInterface getRegularKotlinSerializerRestInterface() {
    // Unlike getRegularRestInterface, this returns the helper's result without a null check.
    return RetrofitHelper.getRegularSyncRestInterfaceWithKotlinSerializer();
  }
}
