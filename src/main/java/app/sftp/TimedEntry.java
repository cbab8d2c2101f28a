/*
 * Adds a lastModified time to BaseEntry, starting at -1.
 */
package app.sftp;

public abstract class TimedEntry extends BaseEntry {
    public long lastModified = -1;

}
