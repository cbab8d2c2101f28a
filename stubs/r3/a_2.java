// Stands for androidx.lifecycle.viewmodel.CreationExtras (R8-renamed r3.a_2); the build makes CreationExtras
// implement it.
package r3;

public interface a_2 {}
