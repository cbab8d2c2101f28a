/*
 * Computes the permission once from app storage and passes it to the action synchronously.
 */
package utils;

import com.server.auditor.ssh.client.app.TermiusStorage;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Tells an action whether it may change synced data: it may when sync is off, or when the
 * signed-in account holds its key.
 */
public final class AccessChecker {

    private AccessChecker() {
    }

    public static void check(Function1<Boolean, Unit> action) {
        TermiusStorage storage = TermiusStorage.getInstance();
        // With sync off the answer is true whatever the key; with sync on it is true only when an
        // API key is stored.
        action.invoke(!storage.isSyncAvailable() || storage.getApiKey() != null);
    }
}
