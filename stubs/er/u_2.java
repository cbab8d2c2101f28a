// Stands for kotlin.jvm.internal.Lambda (R8-renamed er.u_2), the base of compiled lambdas.
package er;

public abstract class u_2 extends kotlin.jvm.internal.Lambda<Object> {
    protected u_2(int arity) { super(arity); }
}
