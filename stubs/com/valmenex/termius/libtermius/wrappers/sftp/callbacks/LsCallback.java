// Stand-in for the terminal library's listing callback, which can't be had here.
package com.valmenex.termius.libtermius.wrappers.sftp.callbacks;

import java.util.List;

import filesystem.FileSystemEntry;

public interface LsCallback {
    void lsFinishedSuccess(List<FileSystemEntry> foundEntriesByLs);

    void lsFinishedError();
}
