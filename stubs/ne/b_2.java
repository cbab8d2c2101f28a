// Stands for Firebase's com.google.firebase.inject.Provider (R8-renamed ne.b_2).
package ne;

import com.google.firebase.inject.Provider;

public interface b_2<T> extends Provider<T> {
}
