// Stands for androidx.activity.OnBackPressedDispatcher (R8-renamed w_2); the build makes it implement this.
package androidx.activity;

public interface w_2 {}
