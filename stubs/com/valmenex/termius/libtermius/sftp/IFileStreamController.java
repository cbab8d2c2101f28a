// Stand-in for the terminal library's file stream controller, which can't be had here.
package com.valmenex.termius.libtermius.sftp;

/** A running read or write of one file of a session. */
public interface IFileStreamController {
    /** Starts moving the file's bytes to or from the callback. */
    void start();

    void close();
}
