// Stands for kotlin.jvm.functions.Function1 (R8-renamed dr.l_2; invoke keeps its name).
package dr;

public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {}
