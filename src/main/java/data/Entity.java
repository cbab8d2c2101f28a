/*
 * Plain getters and setters with no checks, shared by the table classes. As with any Serializable
 * base class, subclass fields must be serializable too for an instance to serialize.
 */
package data;

/**
 * A row of one of the app's synced tables: its local id, the server's id once it is synced, and
 * whether it still has to be sent (status), plus the vault key it is encrypted with (null for the
 * personal vault).
 */
public abstract class Entity implements java.io.Serializable {

    /**
     * setStatus accepts any int; only these three values are named here.
     */
    public static final int STATUS_SYNCED = 0;
    public static final int STATUS_UPDATE = 1;
    public static final int STATUS_DELETE = 2;

    private long idInDatabase;
    /**
     * Null until a server id is set.
     */
    private Long idOnServer;
    /**
     * A new entity starts as STATUS_UPDATE, meaning it is waiting to be sent, until something sets
     * another status.
     */
    private int status = STATUS_UPDATE;
    private Long encryptedWith;
    /**
     * Kept as text; nothing here parses it.
     */
    private String updatedAt;

    public long getIdInDatabase() {
        return idInDatabase;
    }

    public void setIdInDatabase(long idInDatabase) {
        this.idInDatabase = idInDatabase;
    }

    public Long getIdOnServer() {
        return idOnServer;
    }

    public void setIdOnServer(Long idOnServer) {
        this.idOnServer = idOnServer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getEncryptedWith() {
        return encryptedWith;
    }

    public void setEncryptedWith(Long encryptedWith) {
        this.encryptedWith = encryptedWith;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
