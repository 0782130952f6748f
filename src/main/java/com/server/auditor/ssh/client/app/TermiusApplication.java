package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;


import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.security.KeyStore;

import io.sentry.android.core.SentryAndroidOptions;
import timber.log.Timber;

/**
 * The application: holds the process-wide context, the Android key store and the session flags,
 * and sets up the shared settings before any screen reads them.
 */
public class TermiusApplication extends GeneratedApplication {
    public static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    public static final String ANDROID_KEYSTORE_PROVIDER = ANDROID_KEY_STORE;
    public static final String keyStoreProvider = ANDROID_KEY_STORE;
    /** Preference key of the user id handed to the feature-flag client. */
    public static final String userIdKey = "feature_flags_user_id";

    public static boolean splashShown;

    private static TermiusApplication instance;
    /** True from process start until the first screen has been started, so a cold start locks. */
    private static volatile boolean lockOnStartup = true;
    private static volatile boolean trialExpiredDialogShown;
    private static volatile boolean rooted;
    private static volatile boolean teamTrialActive;
    private static volatile boolean reLoginRequired;
    private static volatile boolean loginInProgress;
    private static volatile boolean authInProgress;
    private static volatile long lastResumedAt;

    private KeyStore keyStore;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (isDebugBuild()) {
            Timber.plant(new Timber.DebugTree());
        }
        AppSettings.create(this);
        // A process starts locked until its first screen has been shown.
        setStartupDone(true);
        registerActivityLifecycleCallbacks(new PinLockActivityCallbacks());
        // The image library's pipeline for the avatars and art the screens show, without its native code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build(), null, false);
    }

    public static TermiusApplication getInstance() {
        return instance;
    }

    public static Context getTermiusAppContext() {
        return instance;
    }

    public static Context getAppContext() {
        return getTermiusAppContext();
    }

    public static Context getContext() {
        return getTermiusAppContext();
    }

    /**
     * The loaded Android key store; where the platform has none, an empty key store of the host.
     */
    public synchronized KeyStore getKeyStore() {
        if (keyStore == null) {
            try {
                KeyStore store = KeyStore.getInstance(ANDROID_KEY_STORE);
                store.load(null);
                keyStore = store;
            } catch (Exception e) {
                Timber.w(e, "Android key store is not available");
                keyStore = emptyHostKeyStore();
            }
        }
        return keyStore;
    }

    /** A host without the Android key store (the JVM under Robolectric) gets an empty one of its own. */
    private static KeyStore emptyHostKeyStore() {
        try {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null);
            return store;
        } catch (Exception e) {
            return null;
        }
    }

    public KeyStore getAndroidKeyStore() {
        return getKeyStore();
    }

    public static boolean isDebugBuild() {
        return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Crash reporting has no DSN, so it stays off.
     */
    public static void configureSentryOptions(SentryAndroidOptions options) {
        options.setDsn("");
    }

    public static void setStartupDone(boolean lockRequired) {
        lockOnStartup = lockRequired;
    }

    public static boolean isLockRequired() {
        return lockOnStartup;
    }

    public static boolean isAppLocked() {
        return isLockRequired();
    }

    public static void onAppResumed() {
        lastResumedAt = System.currentTimeMillis();
    }

    public static void setRooted() {
        rooted = true;
    }

    public static boolean isTrialExpiredDialogShown() {
        return trialExpiredDialogShown;
    }

    public static void setTrialExpiredDialogShown(boolean shown) {
        trialExpiredDialogShown = shown;
    }

    public static void setTeamTrialActive(boolean active) {
        teamTrialActive = active;
    }

    public static void setSyncEnabled(boolean enabled) {
        AppSettings.getInstance().setSyncEnabled(enabled);
    }

    public static void setReLoginRequired(boolean required) {
        reLoginRequired = required;
    }

    public static boolean isReLoginRequired() {
        return reLoginRequired;
    }

    public static void setLoginInProgress(boolean inProgress) {
        loginInProgress = inProgress;
    }

    public static void setAuthInProgress(boolean inProgress) {
        authInProgress = inProgress;
    }

    /**
     * Starts the session's sign-in state afresh: no re-login is pending and the sign-in flags take
     * the given value.
     */
    public static void resetSession(boolean inProgress) {
        reLoginRequired = false;
        loginInProgress = inProgress;
        authInProgress = inProgress;
    }
}
