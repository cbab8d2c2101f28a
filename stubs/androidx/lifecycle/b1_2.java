// Stands for androidx.lifecycle.ViewModelProvider (R8-renamed b1_2; c_2 = its Factory).
package androidx.lifecycle;

/**
 * Has no get(), unlike ViewModelProvider.
 */
public final class b1_2 {
    private b1_2() {}

    public interface c_2 extends ViewModelProvider.Factory {}
}
