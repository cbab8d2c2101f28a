// Stands for androidx.compose.ui.Modifier (R8-renamed s0.i_2; a_5 = Modifier.Companion). The build makes
// Modifier, and Modifier.Companion as a_2, implement these (implements.txt).
package s0;

import androidx.compose.ui.Modifier;

public interface i_2 {
    a_2 a_5 = (a_2) (Object) Modifier.Companion;

    interface a_2 extends i_2 {}
}
