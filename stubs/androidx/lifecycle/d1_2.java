// Stands for androidx.lifecycle.ViewModelStoreOwner (R8-renamed d1_2); the build makes Fragment implement it.
package androidx.lifecycle;

public interface d1_2 extends ViewModelStoreOwner {}
