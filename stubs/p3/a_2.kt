// Stands for androidx.lifecycle.compose.FlowExtKt (R8-renamed p3.a_2; b = collectAsStateWithLifecycle).
@file:JvmName("a_2")
package p3

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@Composable
@JvmName("b")
fun b_a_2(
    flow: StateFlow<Any?>,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): g0.r3_2 = flow.collectAsStateWithLifecycle(lifecycleOwner, minActiveState, context) as g0.r3_2
