/*
 * Sets options on a kotlinx.serialization Json builder. Null properties are left out of the
 * output, properties holding default values are still written, and input keys with no matching
 * property are skipped instead of failing.
 */
package com.server.auditor.ssh.client.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.json.JsonBuilder;

final class JsonConfigurator extends Lambda implements Function1 {
  public static final JsonConfigurator INSTANCE = new JsonConfigurator();

  JsonConfigurator() {
    super(1);
  }

  public final void configure(JsonBuilder builder) {
    Intrinsics.checkNotNullParameter(builder, "$this$Json");
    builder.setExplicitNulls(false);
    builder.setEncodeDefaults(true);
    builder.setIgnoreUnknownKeys(true);
  }

  @Override
  public Object invoke(Object builder) {
    configure((JsonBuilder) builder);
    return Unit.INSTANCE;
  }
}
