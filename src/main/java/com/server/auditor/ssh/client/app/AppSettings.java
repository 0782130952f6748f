package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.server.auditor.ssh.client.app.preferences.trial.TrialStorage;
import com.server.auditor.ssh.client.app.remote.LockTimerConfig;
import com.server.auditor.ssh.client.fragments.userprofile.data.ProfileEditor;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.keystorage.LocalEncryptedKeyValueStorage;
import com.server.auditor.ssh.client.pincode.FourDigitPinCode;
import com.server.auditor.ssh.client.pincode.KeyStorageSelector;
import com.server.auditor.ssh.client.pincode.SixDigitPinCode;
import com.server.auditor.ssh.client.pincode.pattern.PatternPinPresenter;
import com.server.auditor.ssh.client.session.config.SessionConfig;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.valmenex.terminal.utils.log.ErrorLogger;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's settings and account state. Plain values live in the default preferences (the
 * account and team keys the sync code writes there); names, owners and keys live in the
 * key-value storage. Created on first use from the application context.
 */
public final class AppSettings implements TermiusKeyStorage {
    private static final String KEY_LOGGED_IN = "key_is_logged_in";
    private static final String KEY_SYNC_ENABLED = "key_sync_enabled";
    private static final String KEY_PRO_MODE = "key_pro_mode";
    private static final String KEY_PLAN_TYPE = "key_plan_type";
    private static final String KEY_HAS_TEAM = "key_account_has_team";
    private static final String KEY_TEAM_OWNER = "key_is_team_owner";
    private static final String KEY_TEAM_ID = "team_id";
    private static final String KEY_EDIT_SHARED = "has_edit_shared_entities_permission";
    private static final String KEY_USER_ID = "user_profile_user_id";
    private static final String KEY_THEME = "app_theme";
    private static final String KEY_THEME_CHANGED = "app_theme_changed";
    private static final String KEY_ENTERPRISE_SSO = "was_logged_enterprise_sso";
    private static final String KEY_HAS_SSO = "has_sso";
    private static final String KEY_SSO_USER = "is_sso_user";
    private static final String KEY_KEY_GENERATION_STARTED = "key_generation_started";
    private static final String KEY_PREMIUM_FEATURES_SHOWN = "premium_features_shown";
    private static final String KEY_ONBOARDING_SKIPPED = "onboarding_skipped";
    private static final String STORAGE_TEAM_NAME = "team_name";
    private static final String STORAGE_TEAM_OWNER = "team_owner";
    private static final String STORAGE_TEAM_ENCRYPTION_KEY = "team_encryption_key";
    private static final String STORAGE_TEAM_PUBLIC_KEY = "team_public_key";
    private static final String STORAGE_TEAM_PRIVATE_KEY = "team_private_key";
    private static final String STORAGE_TEAM_SIGNING_KEY = "team_signing_key";
    private static final String KEY_ACCOUNT_USER_TYPE = "key_account_user_type";
    private static final String KEY_SYNC_IN_PROGRESS = "sync_in_progress";
    private static final String KEY_NEW_CRYPTO_SET = "new_crypto_set";
    private static final String KEY_CONNECTIONS_CREATED = "connections_created";
    private static final String STORAGE_SYNC_KEY = "sync_key";
    private static final String STORAGE_REMOTE_ENCRYPTION_KEY = "remote_encryption_key";
    private static final String STORAGE_PERSONAL_PUBLIC_KEY = "personal_public_key";
    private static final String STORAGE_PERSONAL_PRIVATE_KEY = "personal_private_key";
    private static final String STORAGE_ENCRYPTED_PERSONAL_KEY = "encrypted_personal_key";
    private static final String STORAGE_ENCRYPTED_PRIVATE_KEY = "encrypted_private_key";
    private static final String STORAGE_ENCRYPTION_KEY = "encryption_key";
    private static final String STORAGE_HMAC_KEY = "hmac_key";
    private static final String KEY_KEYS_NEED_REFRESH = "encryption_keys_need_refresh";
    private static final byte[] EMPTY = new byte[0];

    private static volatile AppSettings instance;

    private final Context context;
    private final SharedPreferences preferences;
    private final KeyValueRepository keyValueRepository;
    private final SharedPreferences secondaryPreferences;
    private final KeyValueStorage keyValueStorage;
    private final MutableLiveData<Boolean> syncInProgress;
    private final MutableLiveData<String> bulkAccountResult = new MutableLiveData<>();
    private BiometricPrompt.CryptoObject biometricCryptoObject;
    private Object pendingBiometricValue;

    private AppSettings(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.keyValueRepository = new KeyValueRepository(preferences);
        this.secondaryPreferences = context.getSharedPreferences("secondary_preferences", Context.MODE_PRIVATE);
        KeyValueRepository storageRepository = new KeyValueRepository(context.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE));
        // Values an earlier install wrote before the app lock's storage selector ran stay with the storage that wrote them.
        this.keyValueStorage = !storageRepository.getAll().isEmpty() && !storageRepository.contains("applock_storage_api_int")
                ? new LocalEncryptedKeyValueStorage(storageRepository)
                : new KeyStorageSelector().selectStorage(TermiusApplication.getInstance().getKeyStore(), storageRepository, Build.VERSION.SDK_INT);
        this.syncInProgress = new MutableLiveData<>(preferences.getBoolean(KEY_SYNC_IN_PROGRESS, false));
    }

    public static AppSettings getInstance() {
        AppSettings settings = instance;
        if (settings == null) {
            synchronized (AppSettings.class) {
                settings = instance;
                if (settings == null) {
                    settings = create(TermiusApplication.getTermiusAppContext());
                }
            }
        }
        return settings;
    }

    /**
     * Builds the settings of a starting application, replacing any earlier instance.
     */
    static AppSettings create(Context context) {
        synchronized (AppSettings.class) {
            instance = new AppSettings(context.getApplicationContext());
            return instance;
        }
    }

    public static SharedPreferences getSettings() {
        return getInstance().preferences;
    }

    public static void setThemeChanged(boolean changed) {
        getInstance().preferences.edit().putBoolean(KEY_THEME_CHANGED, changed).apply();
    }

    // Storage

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    public SharedPreferences getSecondarySharedPrefs() {
        return secondaryPreferences;
    }

    public KeyValueRepository getKeyValueRepository() {
        return keyValueRepository;
    }

    public KeyValueRepository getInsensitiveKeyValueRepository() {
        return keyValueRepository;
    }

    public KeyValueStorage getKeyValueStorage() {
        return keyValueStorage;
    }

    public KeyValueStorage getSecureStorage() {
        return keyValueStorage;
    }

    /**
     * Writes pending preference edits to disk before returning.
     */
    public void commit() {
        preferences.edit().commit();
    }

    // Session and account

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public boolean isAuthorized() {
        return isLoggedIn();
    }

    public boolean isUserAuthorized() {
        return isLoggedIn();
    }

    public void setAuthorized(boolean authorized) {
        setLoggedIn(authorized);
    }

    public int getUserId() {
        return preferences.getInt(KEY_USER_ID, -1);
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public int getVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public boolean getWasLoggedEnterpriseSso() {
        return preferences.getBoolean(KEY_ENTERPRISE_SSO, false);
    }

    public void setWasLoggedEnterpriseSso(boolean logged) {
        preferences.edit().putBoolean(KEY_ENTERPRISE_SSO, logged).apply();
    }

    public void setHasSso(boolean hasSso) {
        preferences.edit().putBoolean(KEY_HAS_SSO, hasSso).apply();
    }

    public void setSsoUser(boolean ssoUser) {
        preferences.edit().putBoolean(KEY_SSO_USER, ssoUser).apply();
    }

    public void setKeyGenerationStarted(boolean started) {
        preferences.edit().putBoolean(KEY_KEY_GENERATION_STARTED, started).apply();
    }

    public void setPremiumFeaturesShown(boolean shown) {
        preferences.edit().putBoolean(KEY_PREMIUM_FEATURES_SHOWN, shown).apply();
    }

    public void setOnboardingSkipped(boolean skipped) {
        preferences.edit().putBoolean(KEY_ONBOARDING_SKIPPED, skipped).apply();
    }

    // Plan

    public String getPlanType() {
        return preferences.getString(KEY_PLAN_TYPE, "");
    }

    public void setPlanType(String planType) {
        preferences.edit().putString(KEY_PLAN_TYPE, planType).apply();
    }

    public void setProMode(boolean proMode) {
        // The home-screen widget lists hosts only on a paid plan.
        preferences.edit().putBoolean(KEY_PRO_MODE, proMode).putBoolean("is_widget_enabled", proMode).apply();
    }

    public boolean isProModeActive() {
        return preferences.getBoolean(KEY_PRO_MODE, false);
    }

    public boolean isPro() {
        return isProModeActive();
    }

    public boolean isProEnabled() {
        return isProModeActive();
    }

    public boolean isProModeEnabled() {
        return isProModeActive();
    }

    public boolean isProAccount() {
        return isProModeActive();
    }

    public boolean isPremium() {
        return isProModeActive();
    }

    public boolean isPremiumAccount() {
        return isProModeActive();
    }

    public boolean isPremiumUser() {
        return isProModeActive();
    }

    public boolean isPremiumSubscriptionActive() {
        return isProModeActive();
    }

    public boolean isPaidPlan() {
        return isProModeActive();
    }

    public boolean hasProAccess() {
        return isProModeActive();
    }

    // Sync

    public boolean isSyncEnabled() {
        return preferences.getBoolean(KEY_SYNC_ENABLED, false);
    }

    public void setSyncEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_SYNC_ENABLED, enabled).apply();
    }

    /** Sync runs for a signed-in user who has it switched on. */
    public boolean isSyncAllowed() {
        return isLoggedIn() && isSyncEnabled();
    }

    public boolean isSyncAvailable() {
        return isSyncAllowed();
    }

    public boolean isSyncActive() {
        return isSyncAllowed();
    }

    public boolean isSyncAccountEnabled() {
        return isSyncAllowed();
    }

    public MutableLiveData<Boolean> getSyncInProgressLiveData() {
        return syncInProgress;
    }

    public MutableLiveData<Boolean> getSyncInProgressData() {
        return syncInProgress;
    }

    public MutableLiveData<Boolean> isSyncingLiveData() {
        return syncInProgress;
    }

    // Team

    public boolean hasTeam() {
        return preferences.getBoolean(KEY_HAS_TEAM, false);
    }

    public boolean isTeamMode() {
        return hasTeam();
    }

    public boolean isTeamUser() {
        return hasTeam();
    }

    public boolean isTeamAccount() {
        return hasTeam();
    }

    public boolean isTeamMember() {
        return hasTeam();
    }

    /** The key sync's owner branch: only the team's owner may ask for the team key as its own, and make one where none is. */
    public boolean isInTeam() {
        return isTeamOwner();
    }

    public boolean isTeamOwner() {
        return preferences.getBoolean(KEY_TEAM_OWNER, false);
    }

    public boolean isTeamAdmin() {
        return isTeamOwner();
    }

    public int getTeamId() {
        return preferences.getInt(KEY_TEAM_ID, 0);
    }

    /**
     * Outside a team everything is the user's own; in a team the owner and members granted the
     * permission may change shared items.
     */
    public boolean canEditSharedItems() {
        return !hasTeam() || isTeamOwner() || preferences.getBoolean(KEY_EDIT_SHARED, false);
    }

    public boolean canEditSharedHosts() {
        return canEditSharedItems();
    }

    public boolean canDeleteSharedItems() {
        return canEditSharedItems();
    }

    public boolean hasSharingPermissions() {
        return canEditSharedItems();
    }

    public boolean canEditTeam() {
        return canEditSharedItems();
    }

    public byte[] getTeamName() {
        return keyValueStorage.get(STORAGE_TEAM_NAME, EMPTY);
    }

    public byte[] getTeamNameBytes() {
        return getTeamName();
    }

    public byte[] getTeamInfoLazy() {
        return getTeamName();
    }

    public AppSettings setTeamName(byte[] name) {
        return store(STORAGE_TEAM_NAME, name);
    }

    public byte[] getTeamOwner() {
        return keyValueStorage.get(STORAGE_TEAM_OWNER, EMPTY);
    }

    public byte[] getTeamInfoOwnerLazy() {
        return getTeamOwner();
    }

    public AppSettings setTeamOwner(byte[] owner) {
        return store(STORAGE_TEAM_OWNER, owner);
    }

    public AppSettings setTeamEncryptionKey(byte[] key) {
        return store(STORAGE_TEAM_ENCRYPTION_KEY, key);
    }

    public AppSettings setTeamPublicKey(byte[] key) {
        return store(STORAGE_TEAM_PUBLIC_KEY, key);
    }

    public AppSettings setTeamPrivateKey(byte[] key) {
        return store(STORAGE_TEAM_PRIVATE_KEY, key);
    }

    public AppSettings setTeamSigningKey(byte[] key) {
        return store(STORAGE_TEAM_SIGNING_KEY, key);
    }

    /** A null value removes the entry. */
    private AppSettings store(String key, byte[] value) {
        if (value == null) {
            keyValueStorage.remove(key);
        } else {
            keyValueStorage.put(key, value);
        }
        return this;
    }

    // Account details

    /** The team's name, which the keychain gives the team's multi keys. */
    public byte[] getAccountName() {
        return getTeamName();
    }

    public String getAccountType() {
        return preferences.getString(KEY_ACCOUNT_USER_TYPE, "");
    }

    public void setAccountType(String accountType) {
        preferences.edit().putString(KEY_ACCOUNT_USER_TYPE, accountType).apply();
    }

    public String getSubscriptionStatus() {
        return isProModeActive() ? "active" : "inactive";
    }

    public String getTeamRole() {
        if (!hasTeam()) {
            return "";
        }
        return isTeamOwner() ? "owner" : "member";
    }

    public boolean isTeamLocked() {
        return hasTeam() && !isProModeActive();
    }

    public MutableLiveData<String> getBulkAccountResult() {
        return bulkAccountResult;
    }

    public byte[] getRemoteEncryptionKey() {
        return keyValueStorage.get(STORAGE_REMOTE_ENCRYPTION_KEY, EMPTY);
    }

    public byte[] getTeamEncryptionKey() {
        return keyValueStorage.get(STORAGE_TEAM_ENCRYPTION_KEY, EMPTY);
    }

    public void setSyncKey(byte[] key) {
        store(STORAGE_SYNC_KEY, key);
    }

    // End-to-end encryption keys (TermiusKeyStorage); an absent key reads as null

    private byte[] storedOrNull(String key) {
        byte[] value = keyValueStorage.get(key, EMPTY);
        return value == null || value.length == 0 ? null : value;
    }

    @Override
    public ApiKey getApiKey() {
        return ApiKey.load(keyValueStorage);
    }

    /** The account has a personal key set: its sealed copy is kept here from the sign-in. */
    @Override
    public boolean getHasPersonalKeys() {
        return getEncryptedPersonalKey() != null;
    }

    @Override
    public byte[] getPersonalPublicKey() {
        return storedOrNull(STORAGE_PERSONAL_PUBLIC_KEY);
    }

    @Override
    public void setPersonalPublicKey(byte[] key) {
        store(STORAGE_PERSONAL_PUBLIC_KEY, key);
    }

    @Override
    public byte[] getPersonalPrivateKey() {
        return storedOrNull(STORAGE_PERSONAL_PRIVATE_KEY);
    }

    @Override
    public void setPersonalPrivateKey(byte[] key) {
        store(STORAGE_PERSONAL_PRIVATE_KEY, key);
    }

    @Override
    public byte[] getPublicKey() {
        return getPersonalPublicKey();
    }

    @Override
    public byte[] getPrivateKey() {
        return getPersonalPrivateKey();
    }

    @Override
    public byte[] getEncryptedPersonalKey() {
        return storedOrNull(STORAGE_ENCRYPTED_PERSONAL_KEY);
    }

    @Override
    public void setEncryptedPersonalKey(byte[] key) {
        store(STORAGE_ENCRYPTED_PERSONAL_KEY, key);
    }

    /** The personal key pair opens data with the personal key it encrypted. */
    @Override
    public byte[] getPersonalEncryptionKey() {
        return getEncryptedPersonalKey();
    }

    @Override
    public byte[] getEncryptedTeamKey() {
        return storedOrNull(STORAGE_TEAM_ENCRYPTION_KEY);
    }

    @Override
    public void setEncryptedTeamKey(byte[] key) {
        store(STORAGE_TEAM_ENCRYPTION_KEY, key);
    }

    @Override
    public byte[] getTeamKey() {
        return storedOrNull(STORAGE_TEAM_ENCRYPTION_KEY);
    }

    @Override
    public byte[] getTeamPublicKey() {
        return storedOrNull(STORAGE_TEAM_PUBLIC_KEY);
    }

    /** The cipher key derived from the password. */
    @Override
    public SecretKey getEncryptionKey() {
        byte[] key = storedOrNull(STORAGE_ENCRYPTION_KEY);
        return key == null ? null : new SecretKeySpec(key, "AES");
    }

    @Override
    public void setEncryptionKey(SecretKey key) {
        store(STORAGE_ENCRYPTION_KEY, key == null ? null : key.getEncoded());
    }

    /** The message-authentication key derived from the password. */
    @Override
    public SecretKey getHmacKey() {
        byte[] key = storedOrNull(STORAGE_HMAC_KEY);
        return key == null ? null : new SecretKeySpec(key, "HmacSHA256");
    }

    @Override
    public void setHmacKey(SecretKey key) {
        store(STORAGE_HMAC_KEY, key == null ? null : key.getEncoded());
    }

    @Override
    public void setEncryptedPrivateKey(String encodedKey) {
        store(STORAGE_ENCRYPTED_PRIVATE_KEY, encodedKey == null ? null : encodedKey.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The stored keys no longer match the server's; they are fetched again on the next sign-in. */
    @Override
    public void setNeedsRefresh(boolean needsRefresh) {
        preferences.edit().putBoolean(KEY_KEYS_NEED_REFRESH, needsRefresh).apply();
    }

    /** Synced values are encrypted once the keys derived from the password are stored. */
    public boolean isEncryptionEnabled() {
        return storedOrNull(STORAGE_ENCRYPTION_KEY) != null;
    }

    public boolean hasNewCryptoSet() {
        return preferences.getBoolean(KEY_NEW_CRYPTO_SET, false);
    }

    /** Counts the connections the user has opened. */
    public void onConnectionCreated() {
        preferences.edit().putInt(KEY_CONNECTIONS_CREATED, preferences.getInt(KEY_CONNECTIONS_CREATED, 0) + 1).apply();
    }

    // Sharing: a team feature

    public boolean isSharingAvailable() {
        return hasTeam();
    }

    /** The backend allows sharing to any signed-in account; its promotions and the team then decide what is offered. */
    public boolean isSharingAllowed() {
        return isLoggedIn();
    }

    public boolean hasSharingPlan() {
        return hasTeam();
    }

    public boolean isSharingEnabled() {
        return hasTeam();
    }

    public boolean hasSharingAccess() {
        return hasTeam();
    }

    public boolean isTeamSharingEnabled() {
        return hasTeam();
    }

    public boolean isTeamSyncAllowed() {
        return hasTeam();
    }

    public boolean isMultiKeyEditingEnabled() {
        return canEditSharedItems();
    }

    // Premium features

    public boolean isChainingAvailable() {
        return isProModeActive();
    }

    public boolean isHostChainingEnabled() {
        return isProModeActive();
    }

    public boolean isCloudAvailable() {
        return isProModeActive();
    }

    public boolean isCloudStorageAvailable() {
        return isProModeActive();
    }

    public boolean isS3BucketsEnabled() {
        return isProModeActive();
    }

    public boolean isCertificatesEnabled() {
        return isProModeActive();
    }

    // Sync state

    public MutableLiveData<Boolean> getSyncStatusLiveData() {
        return syncInProgress;
    }

    public MutableLiveData<Boolean> getSyncRefreshingLiveData() {
        return syncInProgress;
    }

    // Screen protection

    /** Screens are kept out of screenshots unless the app lock settings allow screenshots for a while. */
    public boolean isSecureScreenEnabled() {
        return new TrialStorage(keyValueStorage, ErrorLogger.instance, LockTimerConfig.instance).isTrialExpired();
    }

    public boolean isSecureFlagEnabled() {
        return isSecureScreenEnabled();
    }

    public boolean isSecureWindowEnabled() {
        return isSecureScreenEnabled();
    }

    public boolean isScreenSecured() {
        return isSecureScreenEnabled();
    }

    public boolean isScreenProtectionEnabled() {
        return isSecureScreenEnabled();
    }

    public boolean isScreenshotProtectionEnabled() {
        return isSecureScreenEnabled();
    }

    public boolean isScreenSecurityEnabled() {
        return isSecureScreenEnabled();
    }

    public boolean getProhibitVisualisation() {
        return isSecureScreenEnabled();
    }

    // Appearance

    public void setTheme(String theme) {
        preferences.edit().putString(KEY_THEME, theme).apply();
    }

    /** 0 light, 1 dark: the appearance setting stores the theme's name (theme_values). */
    public int getAppTheme() {
        return "Dark".equals(preferences.getString(KEY_THEME, null)) ? 1 : 0;
    }

    public int getThemeType() {
        return getAppTheme();
    }

    public int getThemeMode() {
        return getAppTheme();
    }

    public int getTheme() {
        return getAppTheme();
    }

    public int getColorScheme() {
        return getAppTheme();
    }

    public int getKeyboardTheme() {
        return getAppTheme();
    }

    // Biometric unlock, kept for the current session only

    public void setBiometricCryptoObject(BiometricPrompt.CryptoObject cryptoObject) {
        this.biometricCryptoObject = cryptoObject;
    }

    public BiometricPrompt.CryptoObject getBiometricCipher() {
        return biometricCryptoObject;
    }

    public void setPendingBiometricValue(Object value) {
        this.pendingBiometricValue = value;
    }

    public void clearSession() {
        biometricCryptoObject = null;
        pendingBiometricValue = null;
    }

    /** The move to the new encryption is offered to a signed-in account. */
    public boolean isNewCryptoMigrationAvailable() {
        return isLoggedIn();
    }

    public boolean isNewCryptoMigrationCompleted() {
        return hasNewCryptoSet();
    }

    /** Hotkeys are on unless the hotkeys setting holds the first (off) value of its list. */
    public boolean isHotkeysEnabled() {
        String value = preferences.getString(context.getString(com.server.auditor.ssh.client.R.string.settings_key_hotkeys_settings),
                context.getString(com.server.auditor.ssh.client.R.string.settings_hotkeys_default_value));
        return java.util.Arrays.asList(context.getResources()
                .getStringArray(com.server.auditor.ssh.client.R.array.terminal_hotkeys_setting_value)).indexOf(value) > 0;
    }

    /** Agent forwarding and proxies on ssh connections come with pro access. */
    public boolean isAdvancedSshAllowed() {
        return hasProAccess();
    }

    /** Fingerprint gestures come with pro access, as the settings' fingerprint row does. */
    public boolean isGestureHandlingAllowed() {
        return hasProAccess();
    }

    /** Analytics go to a stand-in that sends nothing, so they count as off. */
    public boolean isAnalyticsEnabled() {
        return false;
    }

    public boolean isNewCryptoEnabled() {
        return hasNewCryptoSet();
    }

    /** A single sign-on account keeps its data under a passphrase instead of the account password. */
    public boolean isPassphraseUsed() {
        return preferences.getBoolean(KEY_SSO_USER, false);
    }

    /** An account password is set once an account has signed in on this device. */
    public boolean isPasswordSet() {
        return isLoggedIn();
    }

    /** True while a PIN code or a lock pattern guards the app. */
    public boolean isPinLockEnabled() {
        KeyValueStorage storage = getKeyValueStorage();
        FourDigitPinCode pin4 = new FourDigitPinCode(storage);
        SixDigitPinCode pin6 = new SixDigitPinCode(storage);
        PatternPinPresenter pattern = new PatternPinPresenter(storage);
        pin4.initPins();
        pin6.initPins();
        pattern.loadPattern();
        return pattern.isPatternValidated() && pattern.hasPattern()
                || pin4.isHasPin() && pin4.isPinChanged() || pin6.isHasPin() && pin6.isPinChanged();
    }

    /** The data is synced again on each unlock while sync is on. */
    public boolean isSyncOnUnlockEnabled() {
        return isSyncEnabled();
    }

    public ProfileEditor getProfileEditor() {
        return ServiceLocator.instance.getProfileEditor();
    }

    /** Shared team data is sealed with the team key once the team has one. */
    public boolean isTeamSharingEncrypted() {
        return getTeamKey() != null;
    }

    /** The account's own synced data is sealed once its password keys are stored. */
    public boolean isRemoteSharingEncrypted() {
        return isEncryptionEnabled();
    }

    /** Synced values travel encrypted (the v5 protocol) once the new crypto is set up. */
    public boolean isSyncV5Available() {
        return hasNewCryptoSet();
    }

    /** Local changes (new, edited or deleted rows) that the sync has not sent yet. */
    public boolean hasUnsyncedData() {
        if (!isLoggedIn()) {
            return false;
        }
        App app = App.getInstance();
        for (com.server.auditor.ssh.client.database.adapters.DbAdapterAbstract<?> table : java.util.Arrays.asList(
                app.getHostDBAdapter(), app.getGroupDBAdapter(), app.getIdentityDBAdapter(), app.getSshKeyDBAdapter(),
                app.getSnippetDBAdapter(), app.getTagDBAdapter(), app.getPFRulesDBAdapter())) {
            if (table.getItemCount("status != 0") > 0) {
                return true;
            }
        }
        return false;
    }

    /** Sync goes to the user's desktop app rather than the cloud; off unless that pairing set it. */
    public boolean isSyncToDesktop() {
        return preferences.getBoolean("sync_to_desktop", false);
    }

    /** For the host-created report: whether the new host signs in with a key, found or generated for it. */
    public boolean isKeyUsed() {
        return preferences.getBoolean("key_used", false);
    }

    public boolean isAutoKeyDetected() {
        return preferences.getBoolean("auto_key_detected", false);
    }

    public boolean isAutoKeyGenerationEnabled() {
        return preferences.getBoolean("auto_key_generation", false);
    }

    /** The data stays on this device only: no account is signed in to sync it. */
    public boolean isLocalOnly() {
        return !isLoggedIn();
    }

    /** Set once the account has moved to the new encryption. */
    public void setNewCryptoSet(boolean newCryptoSet) {
        preferences.edit().putBoolean(KEY_NEW_CRYPTO_SET, newCryptoSet).apply();
    }

    /** Local-network (DNS-SD) host discovery works where the device has the network service discovery service. */
    public boolean isDiscoveryEnabled() {
        return TermiusApplication.getTermiusAppContext().getSystemService(android.content.Context.NSD_SERVICE) != null;
    }

    /** The settings a session starts from: a terminal the user types in, written to the history. */
    public SessionConfig getSessionSettings() {
        return new SessionConfig();
    }

    /** Serial connections are built into the app: no module is added beside it. */
    public boolean isSerialModuleAdded() {
        return true;
    }

    /** A team trial is for an account outside a team (its trial account is made first); a team's account registers its new team directly. */
    public boolean isTrialAvailable() {
        return !hasTeam();
    }

    /** The additional keyboard's look: 0 is light, as the app theme. */
    public int getAdditionalKeyboardStyle() {
        return getAppTheme();
    }

    /** Test builds' extra keys show in the shortcut editor while this is set. */
    public boolean isQaDebugMode() {
        return preferences.getBoolean("qa_debug_mode", false);
    }

    /** The terminal's tab strip shows its quick-connect button while this is set. */
    public boolean isShowQuickConnectButton() {
        return preferences.getBoolean("show_quick_connect_button", true);
    }

    public AppSettings setTeamExtraData(byte[] data) {
        return store("team_extra_data", data);
    }

    public AppSettings setTeamStorageData(byte[] data) {
        return store("team_storage_data", data);
    }
}
