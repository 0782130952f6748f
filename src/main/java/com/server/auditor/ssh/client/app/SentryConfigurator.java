/*
 * Singleton passed to Sentry initialization that hands the options to
 * TermiusApplication.configureSentryOptions. The cast assumes the Android SDK supplies
 * SentryAndroidOptions and throws ClassCastException otherwise.
 */
package com.server.auditor.ssh.client.app;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

public final class SentryConfigurator implements Sentry.OptionsConfiguration {
  public static final SentryConfigurator INSTANCE = new SentryConfigurator();

  private SentryConfigurator() {
  }

  @Override
  public final void configure(SentryOptions sentryOptions) {
    TermiusApplication.configureSentryOptions((SentryAndroidOptions) sentryOptions);
  }
}
