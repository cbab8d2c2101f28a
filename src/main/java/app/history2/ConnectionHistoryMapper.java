/*
 * Converts stored last-connection records into UsedHost models, one per record and in the same
 * order, through a static companion instance. The public marker constructor only delegates to the
 * private one.
 */
package app.history2;

import com.server.auditor.ssh.client.models.UsedHost;

import entities.LastConnection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;


public abstract class ConnectionHistoryMapper {
    
    public static final Companion companion = new Companion(null);
    
    
    public static final class Companion {    
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        private Companion() {
        }
        
        public final List<UsedHost> toUsedHosts(List<LastConnection> lastConnections) {
            // A null list throws here before any mapping starts.
            Intrinsics.checkNotNullParameter(lastConnections, "lastConnections");
            // Capacity is the list size, with 10 used only for iterables whose size is unknown.
            ArrayList<UsedHost> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lastConnections, 10));
            for (LastConnection connection : lastConnections) {
                result.add(new UsedHost(connection));
            }
            return result;
        }
    }
}
