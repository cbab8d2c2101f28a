// Stand-in for the terminal library's folder scan callback, which can't be had here.
package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

public interface ScanFolderCallback {
    void scanFinished();
}
