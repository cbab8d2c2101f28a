package com.server.auditor.ssh.client.sftp;

/** Reading and changing the S3 storage class of a file. */
public interface StorageClassActions {

    /** Hears the storage class of a file, or that it changed. */
    interface StorageClassCallback {
    }
}
