// Not Firebase's: opens Firebase's package-private HeartBeatInfoStorage to the heartbeat
// stand-in app.heartbeat.q_2, from inside its package.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import java.util.List;

public final class HeartBeatStorageAccess {

    private final HeartBeatInfoStorage storage;

    public HeartBeatStorageAccess(Context context, String persistenceKey) {
        storage = new HeartBeatInfoStorage(context, persistenceKey);
    }

    public List<HeartBeatResult> getAllHeartBeats() {
        return storage.getAllHeartBeats();
    }

    public void deleteAllHeartBeats() {
        storage.deleteAllHeartBeats();
    }

    public void storeHeartBeat(long millis, String userAgent) {
        storage.storeHeartBeat(millis, userAgent);
    }

    public boolean shouldSendGlobalHeartBeat(long millis) {
        return storage.shouldSendGlobalHeartBeat(millis);
    }

    public void postHeartBeatCleanUp() {
        storage.postHeartBeatCleanUp();
    }
}
