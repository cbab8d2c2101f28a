/*
 * Singleton store for account, team, subscription, crypto and UI settings, backed by two private
 * SharedPreferences files. Plain flags, numbers and strings go through the insensitive
 * KeyValueRepository, and byte arrays such as keys and team name and owner data go through
 * KeyValueStorage. Getters read on every call and fall back to defaults. Setters write with
 * apply(), which updates memory at once and disk later, and many return this so calls can be
 * chained. Two LiveData fields carry sync progress and result in memory only. The instance is
 * built lazily from the application context, and TermiusApplication resets it when it is created.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import app.di.KeyValueRepository;
import fg.ApiKey;
import fg.ApiKeyStorage;
import storage.KeyValueStorage;

/**
 * The app's persisted state, in SharedPreferences of the application context: plain settings in
 * the insensitive key-value repository, key material and team data in the key-value storage.
 */
public final class TermiusStorage {

    /**
     * volatile lets the double-checked getInstance hand other threads a fully built instance
     * without taking the lock.
     */
    private static volatile TermiusStorage instance;

    private final KeyValueRepository insensitiveKeyValueRepository;

    private final KeyValueStorage keyValueStorage;

    /**
     * In memory only: the sync result lives with the process and is null until a value is posted.
     */
    private final MutableLiveData<String> syncResultState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> syncInProgressState = new MutableLiveData<>(false);

    /**
     * Two separate private preference files, so plain settings and byte data never share keys.
     */
    private TermiusStorage(Context context) {
        insensitiveKeyValueRepository = new KeyValueRepository(
                context.getSharedPreferences("insensitive_key_value_storage", Context.MODE_PRIVATE));
        keyValueStorage = new KeyValueStorage(
                context.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE));
    }

    public static TermiusStorage getInstance() {
        // Double-checked: the outer test skips the lock once the instance exists, and the inner
        // one stops two racing threads from building two. The first call needs
        // TermiusApplication.onCreate to have set the app context.
        if (instance == null) {
            synchronized (TermiusStorage.class) {
                if (instance == null) {
                    instance = new TermiusStorage(TermiusApplication.getTermiusAppContext());
                }
            }
        }
        return instance;
    }

    /** Forgets the instance, so the next getInstance() reads the current application's storage. */
    static void reset() {
        // Called from TermiusApplication.onCreate before anything reads storage.
        instance = null;
    }

    public KeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    /**
     * The same repository object that getInsensitiveKeyValueRepository and preferences() return,
     * seen as SharedPreferences, so writes through any of them show in this class's getters.
     */
    public SharedPreferences getPreferences() {
        return insensitiveKeyValueRepository;
    }

    public KeyValueStorage getKeyValueStorage() {
        return keyValueStorage;
    }

    /**
     * Each call opens a fresh editor: writes chained on one edit() are applied together, while
     * separate calls apply one by one.
     */
    private SharedPreferences.Editor edit() {
        return insensitiveKeyValueRepository.edit();
    }

    public Integer getVersionCode() {
        // 0 when no version code was stored; the int is boxed and never null.
        return insensitiveKeyValueRepository.getInt("version_code", 0);
    }

    public ApiKey getApiKey() {
        // Loaded from the byte store on every call; the methods below read null as signed out.
        return ApiKeyStorage.load(keyValueStorage);
    }

    public boolean isProModeActive() {
        return insensitiveKeyValueRepository.getBoolean("pro_mode_active", false);
    }

    public void setProModeActive(boolean active) {
        edit().putBoolean("pro_mode_active", active).apply();
    }

    public void setPlanType(String planType) {
        edit().putString("plan_type", planType).apply();
    }

    /**
     * Reads the plan_type key that setPlanType writes, null until then.
     */
    public String getPlanName() {
        return insensitiveKeyValueRepository.getString("plan_type", null);
    }

    public void setEmailConfirmed(boolean confirmed) {
        edit().putBoolean("email_confirmed", confirmed).apply();
    }

    public boolean isEmailConfirmed() {
        return insensitiveKeyValueRepository.getBoolean("email_confirmed", false);
    }

    /** A paid plan (Pro mode) is active for the account, as the last sync stored it. */
    public boolean isSubscriptionActive() {
        // Reads the same pro_mode_active flag as isProModeActive.
        return isProModeActive();
    }

    public void setHasSso(boolean hasSso) {
        edit().putBoolean("has_sso", hasSso).apply();
    }

    /** The account's user id, null before a sync stored one. */
    public Integer getUserId() {
        // contains tells an unset id from a stored 0: never set gives null, while a stored 0 gives
        // 0.
        return insensitiveKeyValueRepository.contains("user_id") ? insensitiveKeyValueRepository.getInt("user_id", 0) : null;
    }

    /** An account is signed in while its API key is stored. */
    public boolean isSignedIn() {
        // isSyncAvailable, isConfirmationRequired and hasSyncAccount make this same check, each
        // loading the key again.
        return getApiKey() != null;
    }

    public boolean isTeamAccount() {
        return insensitiveKeyValueRepository.getBoolean("key_account_has_team", false);
    }

    public byte[] getTeamNameBytes() {
        return keyValueStorage.getBytes("team_name");
    }

    /** The salt of the account's key material. */
    public String getSalt() {
        ApiKey apiKey = getApiKey();
        // No stored key means no salt: null.
        return apiKey != null ? apiKey.getSalt() : null;
    }

    /** The team's data is encrypted once the team has an encryption schema. */
    public boolean isEnabled() {
        // Any stored schema string counts; with no stored schema the result is false.
        return insensitiveKeyValueRepository.getString("team_data_encryption_schema", null) != null;
    }

    /** The id of the account's team, or null without a team. */
    public Integer getTeamId() {
        // Same contains test as getUserId, so a stored team id of 0 reads as 0, not null.
        return insensitiveKeyValueRepository.contains("team_id") ? insensitiveKeyValueRepository.getInt("team_id", 0) : null;
    }

    public TermiusStorage setTeamId(Integer teamId) {
        // null removes the key, so getTeamId returns null again; storing 0 would read back as 0,
        // not as no team.
        if (teamId == null) edit().remove("team_id").apply(); else edit().putInt("team_id", teamId).apply();
        return this;
    }

    public TermiusStorage setTeamStatus(String status) {
        edit().putString("team_status", status).apply();
        return this;
    }

    public void setTrialState(boolean trial) {
        edit().putBoolean("trial_state", trial).apply();
    }

    public SharedPreferences preferences() {
        return insensitiveKeyValueRepository;
    }

    public void setUserId(int userId) {
        edit().putInt("user_id", userId).apply();
    }

    public void setEncryptionKeyRequired(boolean required) {
        edit().putBoolean("encryption_key_required", required).apply();
    }

    public boolean isEncryptionKeyRequired() {
        return insensitiveKeyValueRepository.getBoolean("encryption_key_required", false);
    }

    public byte[] getUserEncryptionKey() {
        return keyValueStorage.getBytes("user_encryption_key");
    }

    public byte[] getTeamEncryptionKey() {
        return keyValueStorage.getBytes("team_encryption_key");
    }

    public byte[] getSharedTeamKey() {
        return keyValueStorage.getBytes("team_key_data");
    }

    public TermiusStorage setTeamKeyData(byte[] data) {
        // Byte values go to the key-value storage, not to the plain preferences. These setters
        // return this, so team data can be written in one chain such as
        // setTeamName(n).setOwner(o).
        keyValueStorage.putBytes("team_key_data", data);
        return this;
    }

    public TermiusStorage setTeamName(byte[] name) {
        keyValueStorage.putBytes("team_name", name);
        return this;
    }

    public TermiusStorage setOwner(byte[] owner) {
        keyValueStorage.putBytes("team_owner", owner);
        return this;
    }

    public TermiusStorage setOwnerFullName(byte[] fullName) {
        keyValueStorage.putBytes("team_owner_full_name", fullName);
        return this;
    }

    public TermiusStorage setOwnerLatestActivity(byte[] latestActivity) {
        keyValueStorage.putBytes("team_owner_latest_activity", latestActivity);
        return this;
    }

    public void setPersonalSubscriptionCreatedAt(String value) {
        edit().putString("personal_subscription_created_at", value).apply();
    }

    public void setPersonalSubscriptionValidUntil(String value) {
        edit().putString("personal_subscription_valid_until", value).apply();
    }

    public void setPersonalSubscriptionPlatform(String value) {
        edit().putString("personal_subscription_platform", value).apply();
    }

    public void setPersonalSubscriptionStatus(String value) {
        edit().putString("personal_subscription_status", value).apply();
    }

    public void setTeamSubscriptionCreatedAt(String value) {
        edit().putString("team_subscription_created_at", value).apply();
    }

    public void setTeamSubscriptionValidUntil(String value) {
        edit().putString("team_subscription_valid_until", value).apply();
    }

    public void setTeamSubscriptionPlatform(String value) {
        edit().putString("team_subscription_platform", value).apply();
    }

    public void setTeamSubscriptionStatus(String value) {
        edit().putString("team_subscription_status", value).apply();
    }

    public MutableLiveData<String> getSyncResultState() {
        return syncResultState;
    }

    public MutableLiveData<Boolean> getSyncInProgressState() {
        return syncInProgressState;
    }

    /** Sync runs while an account key is stored. */
    public boolean isSyncAvailable() {
        return getApiKey() != null;
    }

    public androidx.lifecycle.LiveData<Boolean> getSyncAvailability() {
        // Each call wraps the availability at that moment in a new LiveData.
        return new MutableLiveData<>(isSyncAvailable());
    }

    public void setTheme(String theme) {
        edit().putString("theme", theme).apply();
    }

    /** The theme chosen in Settings, one of the settings_themes values; "Light" until one is chosen. */
    public String getTheme() {
        // applyStoredTheme treats every value but "Dark" as day mode, so this default gives the
        // light theme.
        return insensitiveKeyValueRepository.getString("theme", "Light");
    }

    /** Marks that the theme was just changed, for the activity that is recreated with it. */
    public static void setThemeChanged(boolean changed) {
        // Static, so it goes through getInstance and writes to the current instance's preferences.
        getInstance().edit().putBoolean("theme_changed", changed).apply();
    }

    public static boolean isThemeChanged() {
        return getInstance().insensitiveKeyValueRepository.getBoolean("theme_changed", false);
    }

    public void setHistoryCount(int count) {
        // Opens the repository's editor directly, which is what edit() does.
        insensitiveKeyValueRepository.edit().putInt("history_count", count).apply();
    }

    /** Turns the account's feature flag on or off. */
    public void setFeatureEnabled(boolean enabled) {
        edit().putBoolean("feature_enabled", enabled).apply();
    }

    // Sign-in
    private Runnable loggedOutListener;

    public void setEnterpriseSso(boolean enterpriseSso) {
        edit().putBoolean("enterprise_sso", enterpriseSso).apply();
    }

    /** An account of an enterprise, signed in through its single sign-on. */
    public boolean isEnterpriseOnly() {
        // False until setEnterpriseSso(true) has been stored.
        return insensitiveKeyValueRepository.getBoolean("enterprise_sso", false);
    }

    /** Marks the session signed in or out; the listener hears of a sign-out. */
    public TermiusStorage setLoggedOut(boolean loggedOut) {
        // The flag is written first, and the listener then runs at once on the calling thread,
        // only when the argument is true. apply() has already updated the in-memory value, so the
        // listener reads the flag as set.
        edit().putBoolean("logged_out", loggedOut).apply();
        if (loggedOut && loggedOutListener != null) {
            loggedOutListener.run();
        }
        return this;
    }

    public TermiusStorage setListener(Runnable listener) {
        // Holds one listener, in memory only; a new call replaces it and null removes it.
        loggedOutListener = listener;
        return this;
    }

    public void setSharingEnabled(boolean enabled) {
        edit().putBoolean("sharing_enabled", enabled).apply();
    }

    /** A signed-in account must confirm before it leaves the sign-in screen for another one. */
    public boolean isConfirmationRequired() {
        // Same check as isSignedIn: a stored API key.
        return isSignedIn();
    }

    /** Set once an account signed in through the app's own login (sharing on or off with it). */
    public void setLoginFlag(boolean loggedIn) {
        edit().putBoolean("login_flag", loggedIn).apply();
    }

    public boolean isSecureFlagEnabled() {
        return insensitiveKeyValueRepository.getBoolean("secure_flag_enabled", false);
    }

    /** The debug panel's theme choice: 0 light, 1 dark, 2 the system's. */
    public int getDebugThemeMode() {
        // Defaults to 2 while nothing is stored.
        return insensitiveKeyValueRepository.getInt("debug_theme_mode", 2);
    }

    public void setDebugThemeMode(int themeMode) {
        edit().putInt("debug_theme_mode", themeMode).apply();
    }

    public boolean getDebugMode() {
        return insensitiveKeyValueRepository.getBoolean("debug_mode", false);
    }

    public void setDebugMode(boolean debugMode) {
        edit().putBoolean("debug_mode", debugMode).apply();
    }

    public androidx.lifecycle.LiveData<Boolean> getIsSyncingLiveData() {
        // The same object as getSyncInProgressState, handed out as read-only LiveData; it starts
        // at false.
        return syncInProgressState;
    }

    /** Sizes, in bytes, of the local crypto's salt, IV and MAC. */
    public int getSaltBytes() {
        // A stored value overrides each default: 32 for the salt, 16 for the IV, 32 for the MAC.
        return insensitiveKeyValueRepository.getInt("crypto_salt_bytes", 32);
    }

    public int getIvBytes() {
        return insensitiveKeyValueRepository.getInt("crypto_iv_bytes", 16);
    }

    public int getMacBytes() {
        return insensitiveKeyValueRepository.getInt("crypto_mac_bytes", 32);
    }

    /** The local crypto's keys and their salts; synchronized, as a sync may replace them. */
    public synchronized byte[] getEncryptionKeySyncSafely() {
        // Synchronized on this instance, like setLocalCrypto, so a single read never runs between
        // that method's writes. Reading a key and its salt in two calls can still straddle a
        // replacement.
        return keyValueStorage.getBytes("local_encryption_key");
    }

    public synchronized byte[] getHMacKeySyncSafely() {
        return keyValueStorage.getBytes("local_hmac_key");
    }

    public synchronized String getEncryptionSaltBase64() {
        return insensitiveKeyValueRepository.getString("local_encryption_salt", null);
    }

    public synchronized String getHMacSaltBase64() {
        return insensitiveKeyValueRepository.getString("local_hmac_salt", null);
    }

    public synchronized void setLocalCrypto(byte[] encryptionKey, byte[] hMacKey, String encryptionSaltBase64, String hMacSaltBase64) {
        keyValueStorage.putBytes("local_encryption_key", encryptionKey);
        keyValueStorage.putBytes("local_hmac_key", hMacKey);
        // Both salts go in one editor and are applied together, after the two keys are stored.
        edit().putString("local_encryption_salt", encryptionSaltBase64).putString("local_hmac_salt", hMacSaltBase64).apply();
    }

    /** The user turned sync on for this device. */
    public void setSyncEnabled(boolean enabled) {
        edit().putBoolean("sync_enabled", enabled).apply();
    }

    public boolean isSyncEnabled() {
        // False until sync has been turned on.
        return insensitiveKeyValueRepository.getBoolean("sync_enabled", false);
    }

    /** An action left to run after the next sign-in; null clears it. */
    public void setPendingAction(String action) {
        edit().putString("pending_action", action).apply();
    }

    /** A signed-in account to sync with. */
    public boolean hasSyncAccount() {
        // Same check as isSignedIn.
        return isSignedIn();
    }

    /** The account's vault is encrypted with a key of the user's. */
    public boolean hasSecureVault() {
        // True when reading the user encryption key gives any bytes rather than null.
        return getUserEncryptionKey() != null;
    }
}
