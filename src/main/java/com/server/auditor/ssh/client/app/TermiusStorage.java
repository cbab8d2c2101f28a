package com.server.auditor.ssh.client.app;

import android.content.Context;

import app.di.KeyValueRepository;

/**
 * The app's persisted state, in SharedPreferences of the application context.
 */
public final class TermiusStorage {

    private static volatile TermiusStorage instance;

    private final KeyValueRepository insensitiveKeyValueRepository;

    private TermiusStorage(Context context) {
        insensitiveKeyValueRepository = new KeyValueRepository(
                context.getSharedPreferences("insensitive_key_value_storage", Context.MODE_PRIVATE));
    }

    public static TermiusStorage getInstance() {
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
        instance = null;
    }

    public KeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }
}
