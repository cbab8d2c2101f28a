// Stands for kotlin.NoWhenBranchMatchedException (R8-renamed qq.s_2).
package qq;

public class s_2 extends kotlin.NoWhenBranchMatchedException {}
