// Stand-in for the terminal library's write callback, which can't be had here.
package com.valmenex.termius.libtermius.sftp;

/** Hears of a write into a remote session (none runs here). */
public interface IWriteFileCallback {
}
