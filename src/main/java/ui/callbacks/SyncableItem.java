/*
 * Item tracked by both a local database id and a server id, with a settable status.
 */
package ui.callbacks;

public interface SyncableItem {
    void setStatus(int status);
    long getIdInDatabase();
    void setIdInDatabase(long id);
    long getIdOnServer();
}
