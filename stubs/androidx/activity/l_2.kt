// Stands for androidx.activity.EdgeToEdge (R8-renamed l_2; b = enableEdgeToEdge, mask bits 1 and 2 meaning
// the default bar styles).
@file:JvmName("l_2")
package androidx.activity

/**
 * Only mask 3 gives defaults here, while the library defaults each masked bar on its own.
 */
@Suppress("UNUSED_PARAMETER")
@JvmName("b")
fun b_l_2(activity: ComponentActivity, statusBarStyle: SystemBarStyle?, navigationBarStyle: SystemBarStyle?, mask: Int, marker: Any?) =
    if (mask and 3 == 3) activity.enableEdgeToEdge() else activity.enableEdgeToEdge(statusBarStyle!!, navigationBarStyle!!)
