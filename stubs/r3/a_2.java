// Stands for androidx.lifecycle.viewmodel.CreationExtras (R8-renamed r3.a_2; a_3.b = Empty); the build makes
// CreationExtras implement it.
package r3;

import androidx.lifecycle.viewmodel.CreationExtras;

public interface a_2 {
    final class a_3 {
        public static final a_2 b = CreationExtras.Empty.INSTANCE;
    }
}
