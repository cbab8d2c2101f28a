/*
 * A plain mutable record of one connection history row, filled through the constructor and read
 * through its public fields.
 */
package entities;

/**
 * One row of the connection history table: a connection made at createdAt (ISO-8601, UTC).
 * remoteId is the server's id once the entry is synced; status tells whether it still has to be
 * sent (STATUS_NEW) or not (STATUS_SYNCED).
 */
public class LastConnection {

    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_NEW = 1;

    /**
     * The constructor does not set it, so it stays 0 until assigned after the row is stored.
     */
    public long id;
    public Long remoteId;
    public String host;
    public int port;
    public String username;
    public String alias;
    public String type;
    public String osModelType;
    public String createdAt;
    /**
     * Holds STATUS_NEW or STATUS_SYNCED; the constructor takes it as given without checking.
     */
    public int status;

    public LastConnection(Long remoteId, String host, int port, String username, String alias,
                          String type, String osModelType, String createdAt, int status) {
        this.remoteId = remoteId;
        this.host = host;
        this.port = port;
        this.username = username;
        this.alias = alias;
        this.type = type;
        this.osModelType = osModelType;
        this.createdAt = createdAt;
        this.status = status;
    }
}
