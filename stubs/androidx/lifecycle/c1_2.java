// Stands for androidx.lifecycle.ViewModelStore (R8-renamed c1_2); the build makes ViewModelStore implement it.
package androidx.lifecycle;

/**
 * Has no clear(), unlike ViewModelStore.
 */
public interface c1_2 {}
