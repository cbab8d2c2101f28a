// Stands for androidx.lifecycle.LifecycleOwner (R8-renamed androidx.lifecycle.v_2).
package androidx.lifecycle

typealias v_2 = LifecycleOwner
