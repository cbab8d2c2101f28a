package app.history2;

import com.server.auditor.ssh.client.models.UsedHost;

import entities.LastConnection;

import er.k_2;
import er.t_2;

import java.util.ArrayList;
import java.util.List;

import rq.s_2;

public abstract class ConnectionHistoryMapper {
    
    public static final Companion companion = new Companion(null);
    
    
    public static final class Companion {    
        /**
         * The marker argument is ignored; it only selects this constructor.
         */
        public Companion(k_2 marker) {
            this();
        }
        
        private Companion() {
        }
        
        public final List<UsedHost> toUsedHosts(List<LastConnection> lastConnections) {
            t_2.f(lastConnections, "lastConnections");
            // The capacity comes from the list size through the helper; 10 is its fallback when
            // the size is unknown.
            ArrayList<UsedHost> result = new ArrayList<>(s_2.v(lastConnections, 10));
            for (LastConnection connection : lastConnections) {
                result.add(new UsedHost(connection));
            }
            return result;
        }
    }
}
