/*
 * Maps refusal numbers 0 through 15 to constants. UNRECOGNIZED has no number of its own, and
 * getNumber throws for it. Each number is the value sent on the wire, so a constant's number must
 * not change.
 */
package unnamed;

import com.google.protobuf.Internal;

/** Protobuf enum ErrorCode: why the sign-in service refused a login step. */
public enum ErrorCode implements Internal.EnumLite {
    UNKNOWN(0),
    TEAM_SSO_REQUIRED(1),
    UNAUTHENTICATED(2),
    OTP_TOKEN_REQUIRED(3),
    INVALID_ARGUMENT(4),
    THROTTLED(5),
    DELETION_IS_SCHEDULED(6),
    APP_OUTDATED(7),
    OTP_TOKEN_ERROR(8),
    NOT_MIGRATED(9),
    INVALID_PROOF(10),
    INVALID_PUBLIC_DATA(11),
    LOGIN_BLOCKED_BY_USER(12),
    INACTIVE_TRIAL(13),
    TEAM_SSO_UNAVAILABLE_FOR_USER(14),
    LOGIN_APPROVE_REQUIRED(15),
    UNRECOGNIZED(-1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static ErrorCode forNumber(int value) {
        for (ErrorCode code : values()) {
            // Scans every constant. Skipping UNRECOGNIZED makes forNumber(-1) return null, as
            // forNumber(16) does, while forNumber(15) returns LOGIN_APPROVE_REQUIRED.
            if (code.value == value && code != UNRECOGNIZED) {
                return code;
            }
        }
        return null;
    }
}
