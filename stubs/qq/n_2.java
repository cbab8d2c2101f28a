// Stands for kotlin.Lazy (R8-renamed qq.n_2).
package qq;

public interface n_2 extends kotlin.Lazy<Object> {}
