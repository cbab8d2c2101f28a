/*
 * Unchecked exception that adds no state of its own; its three constructors pass an empty,
 * message-only or cause-only form to RuntimeException.
 */
package com.server.auditor.ssh.client.synchronization.merge.exceptions;

public final class MergeException extends RuntimeException {
    public static final int $stable = 0;

    public MergeException() {
        super();
    }

    public MergeException(String message) {
        super(message);
    }

    public MergeException(Throwable cause) {
        super(cause);
    }
}
