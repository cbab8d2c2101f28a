package com.server.auditor.ssh.client.sftp;

/** Follows the progress of a file transfer. */
public interface SftpProgressMonitor {
}
