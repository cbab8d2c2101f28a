// Stands for androidx.compose.foundation.layout.BoxScopeInstance (R8-renamed d_2; a = INSTANCE); the build
// makes BoxScopeInstance implement it.
package androidx.compose.foundation.layout;

public interface d_2 extends u.c_2 {
    d_2 a = (d_2) (Object) BoxScopeInstance.INSTANCE;
}
