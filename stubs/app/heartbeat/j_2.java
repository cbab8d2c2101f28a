// Stands for Firebase's com.google.firebase.heartbeatinfo.HeartBeatInfo (R8-renamed
// app.heartbeat.j_2): b is getHeartBeatCode, a_2 is its HeartBeat.
package app.heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

public interface j_2 extends HeartBeatInfo {

    a_2 b(String sdkName);

    @Override
    default HeartBeat getHeartBeatCode(String sdkName) {
        return HeartBeat.valueOf(b(sdkName).name());
    }

    /**
     * Lacks the SDK and COMBINED values of Firebase's HeartBeat.
     */
    enum a_2 {
        NONE,
        GLOBAL
    }
}
