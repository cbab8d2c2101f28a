// Stand-in for the terminal library's read callback, which can't be had here.
package com.valmenex.termius.libtermius.sftp;

/** Receives a file's bytes as a session reads them. */
public interface IReadFileCallback {
    void onDataRead(byte[] data, int length);

    /** The read ended: an empty error on success. */
    void onReadFinished(String error);
}
