// Stands for Firebase's com.google.firebase.heartbeatinfo.HeartBeatConsumer (R8-renamed
// app.heartbeat.g_2).
package app.heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

public interface g_2 extends HeartBeatConsumer {
}
