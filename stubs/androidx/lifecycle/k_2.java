// Stands for androidx.lifecycle.HasDefaultViewModelProviderFactory (R8-renamed k_2); the build makes Fragment
// implement it.
package androidx.lifecycle;

public interface k_2 extends HasDefaultViewModelProviderFactory {}
