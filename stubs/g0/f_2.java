// Stands for androidx.compose.runtime.Applier (R8-renamed g0.f_2); the build makes Applier implement it
// (implements.txt), so the runtime's own objects are of this type.
package g0;

public interface f_2 {}
