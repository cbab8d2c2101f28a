// Stands for kotlin.Lazy (R8-renamed qq.n_2).
package qq;

public interface n_2 extends kotlin.Lazy<Object> {
    /** A real Lazy as an n_2. */
    static n_2 of(kotlin.Lazy<?> lazy) {
        return new n_2() {
            @Override public Object getValue() { return lazy.getValue(); }
            @Override public boolean isInitialized() { return lazy.isInitialized(); }
        };
    }
}
