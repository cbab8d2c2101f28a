// Stands for kotlin.Pair (R8-renamed qq.u_2) as the environment variables use it: NAME to value.
package qq

typealias u_2 = Pair<String, String>
