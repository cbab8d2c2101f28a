// Stands for kotlin.Unit (R8-renamed qq.m0_2; a is INSTANCE).
package qq;

/**
 * Stands for kotlin.Unit (R8 name qq.m0_2; a = INSTANCE): the "no value" a callback returns.
 */
public final class m0_2 {

    public static final m0_2 a = new m0_2();

    private m0_2() {
    }
}
