package app.sftp;

/**
 * Base of the entries of a file panel's list.
 */
public abstract class BaseEntry {
}
