// Stand-in for the terminal library's SFTP manager, which can't be had here.
package com.valmenex.termius.libtermius.wrappers.sftp;

/** One side of a file panel: the session whose files it shows. */
public class SftpManager {

    private final FileSystemSessionTransport fileSystemSession;

    public SftpManager(FileSystemSessionTransport fileSystemSession) {
        this.fileSystemSession = fileSystemSession;
    }

    public FileSystemSessionTransport getFileSystemSession() {
        return fileSystemSession;
    }
}
