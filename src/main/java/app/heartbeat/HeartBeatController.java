/*
 * Records usage and turns the stored records into a compact request header. flushHeartBeats stores
 * the current time and user agent through the store's k() on the background executor.
 * getHeartBeatHeader reads the stored results with c(), calls b() on the store, and returns them
 * as gzipped, URL-safe Base64 JSON. Both return already finished tasks while the device user is
 * locked. Every step that touches the store holds the controller's lock, so a read followed by b()
 * cannot interleave with a write; component() lists the container inputs that create() resolves
 * into the constructor.
 */
package app.heartbeat;

import android.content.Context;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import ce.c_2;
import ce.d0_2;
import ce.d_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import app.heartbeat.g_2;
import app.heartbeat.j_2;
import app.heartbeat.q_2;

import ne.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatController implements HeartBeatHeaderProvider, j_2 {
    private final Context context;
    private final Executor executor;
    private final b_2 storeProvider;
    private final Set heartBeatProviders;
    private final b_2 userAgentProvider;

    private HeartBeatController(Context context, String persistenceKey, Set heartBeatProviders, b_2 userAgentProvider, Executor executor) {
        // The lambda builds a new q_2 from the context and key each time it runs, so creating the
        // store is left to storeProvider.
        this(() -> createStorage(context, persistenceKey), heartBeatProviders, executor, userAgentProvider, context);
    }

    HeartBeatController(b_2 storeProvider, Set set, Executor executor, b_2 userAgentProvider, Context context) {
        this.storeProvider = storeProvider;
        this.heartBeatProviders = set;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public static c_2 component() {
        // The same key object is declared as a dependency below and used by create() to fetch the
        // executor, so both must stay in step.
        final d0_2 backgroundExecutor = d0_2.a(ae.a_2.class, Executor.class);
        return c_2.f(HeartBeatController.class, HeartBeatHeaderProvider.class, j_2.class).b(ce.q_2.j(Context.class)).b(ce.q_2.j(yd.f_2.class)).b(ce.q_2.l(g_2.class)).b(ce.q_2.k(we.i_2.class)).b(ce.q_2.i(backgroundExecutor)).e(container -> create(backgroundExecutor, container)).d();
    }

    private static HeartBeatController create(d0_2 backgroundExecutor, d_2 container) {
        // The persistence key is the string returned by p() on the yd.f_2 instance.
        return new HeartBeatController((Context) container.a(Context.class), ((yd.f_2) container.a(yd.f_2.class)).p(), container.b(g_2.class), container.d(we.i_2.class), (Executor) container.f(backgroundExecutor));
    }

    private String encodeHeartBeats() throws IOException, JSONException {
        synchronized (this) {
            q_2 storage = (q_2) this.storeProvider.get();
            List heartBeats = storage.c();
            // b() runs right after c() inside the lock, so no record written by recordUsage can
            // land between the two calls.
            storage.b();
            JSONArray heartBeatsJson = new JSONArray();
            for (int i = 0; i < heartBeats.size(); i++) {
                HeartBeatResult heartBeatResult = (HeartBeatResult) heartBeats.get(i);
                JSONObject currentHeartBeatJson = new JSONObject();
                currentHeartBeatJson.put("agent", heartBeatResult.getUserAgent());
                currentHeartBeatJson.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                heartBeatsJson.put(currentHeartBeatJson);
            }
            JSONObject heartBeatHeaderJson = new JSONObject();
            heartBeatHeaderJson.put("heartbeats", heartBeatsJson);
            // Before encoding, the JSON has the form
            // {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
            heartBeatHeaderJson.put("version", "2");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(bytes, 11)) {
                // Gzip writes into the Base64 stream. The inner try closes gzip first so its
                // trailer reaches Base64, and the outer close flushes the last Base64 bytes, both
                // before bytes is read.
                try (GZIPOutputStream gzipStream = new GZIPOutputStream(base64OutputStream)) {
                    gzipStream.write(heartBeatHeaderJson.toString().getBytes("UTF-8"));
                }
            }
            return bytes.toString("UTF-8");
        }
    }

    private static q_2 createStorage(Context applicationContext, String persistenceKey) {
        return new q_2(applicationContext, persistenceKey);
    }

    /**
     * Runs on the executor from flushHeartBeats and passes the current time in milliseconds, plus
     * the agent string from userAgentProvider, to the store's k().
     */
    private Void recordUsage() {
        synchronized (this) {
            ((q_2) this.storeProvider.get()).k(System.currentTimeMillis(), ((we.i_2) this.userAgentProvider.get()).a());
        }
        return null;
    }

    @Override
    public Task getHeartBeatHeader() {
        // While the user is locked the store is not touched and the header is an empty string.
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.forResult("");
        }
        // An exception from encoding fails the returned task rather than being thrown here.
        return Tasks.call(this.executor, () -> encodeHeartBeats());
    }

    @Override
    public synchronized j_2.a_2 b(String currentDate) {
        long now;
        now = System.currentTimeMillis();
        q_2 storage = (q_2) this.storeProvider.get();
        if (storage.i(now)) {
            storage.g();
            return j_2.a_2.GLOBAL;
        }
        return j_2.a_2.NONE;
    }

    public Task flushHeartBeats() {
        // With no providers registered, nothing is recorded and the task completes with null.
        if (this.heartBeatProviders.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!UserManagerCompat.isUserUnlocked(this.context)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.executor, () -> recordUsage());
    }
}
