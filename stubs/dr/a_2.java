// Stands for kotlin.jvm.functions.Function0 (R8-renamed dr.a_2; a = invoke).
package dr;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
    Object a();
    @Override default Object invoke() { return a(); }

    /** A real Function0 as an a_2. */
    static a_2 of(kotlin.jvm.functions.Function0<?> function) { return function::invoke; }
}
