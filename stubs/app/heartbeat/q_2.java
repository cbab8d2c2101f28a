// Stands for Firebase's heartbeat storage, com.google.firebase.heartbeatinfo.HeartBeatInfoStorage
// (R8-renamed app.heartbeat.q_2): c is getAllHeartBeats, b deleteAllHeartBeats, k storeHeartBeat,
// i shouldSendGlobalHeartBeat, g postHeartBeatCleanUp.
package app.heartbeat;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatStorageAccess;

import java.util.ArrayList;
import java.util.List;

public final class q_2 {

    private final HeartBeatStorageAccess storage;

    public q_2(Context context, String persistenceKey) {
        storage = new HeartBeatStorageAccess(context, persistenceKey);
    }

    public List<HeartBeatResult> c() {
        List<HeartBeatResult> results = new ArrayList<>();
        for (com.google.firebase.heartbeatinfo.HeartBeatResult result : storage.getAllHeartBeats()) {
            results.add(HeartBeatResult.create(result.getUserAgent(), result.getUsedDates()));
        }
        return results;
    }

    public void b() {
        storage.deleteAllHeartBeats();
    }

    public void k(long millis, String userAgent) {
        storage.storeHeartBeat(millis, userAgent);
    }

    public boolean i(long millis) {
        return storage.shouldSendGlobalHeartBeat(millis);
    }

    public void g() {
        storage.postHeartBeatCleanUp();
    }
}
