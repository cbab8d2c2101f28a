/*
 * Declares the single asynchronous call that yields the heartbeat header as a Task.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatHeaderProvider {
    Task getHeartBeatHeader();
}
