// Stands for kotlin.LazyThreadSafetyMode (R8-renamed qq.r_2).
package qq;

import kotlin.LazyThreadSafetyMode;

public enum r_2 {
    SYNCHRONIZED, PUBLICATION, NONE;

    final LazyThreadSafetyMode mode = LazyThreadSafetyMode.valueOf(name());
}
