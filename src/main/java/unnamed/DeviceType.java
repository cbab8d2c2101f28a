/*
 * Maps platform wire numbers to constants, and only 0 is known. forNumber gives null for any other
 * number, and getNumber throws for UNRECOGNIZED, which getType uses for unknown numbers.
 */
package unnamed;

import com.google.protobuf.Internal;

/** Protobuf enum DeviceType: the platform a login comes from. */
public enum DeviceType implements Internal.EnumLite {
    Google(0),
    UNRECOGNIZED(-1);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static DeviceType forNumber(int value) {
        return value == 0 ? Google : null;
    }
}
