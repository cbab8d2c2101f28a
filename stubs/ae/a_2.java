// Stands for Firebase's @Background executor qualifier (R8-renamed ae.a_2); the heartbeat
// registrar hands this qualifier's executor on from Firebase's background executor.
package ae;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
}
