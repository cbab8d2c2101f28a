/*
 * Holds a single Otto bus for the whole process, created when the class loads.
 */
package utils;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Events may be posted from any thread.
 */
public final class BusProvider {

    /**
     * ANY skips Otto's thread check, and handlers run on the posting thread.
     */
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
