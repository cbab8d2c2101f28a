/*
 * Collects a flow from Compose only while the lifecycle is active. It restarts the collector when
 * the flow, owner or state changes, but not when onEvent does.
 */
@file:JvmName("FlowCollectorKt")
package flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/** Hands each item of the flow to onEvent while the lifecycle is at least minActiveState. */
@Composable
fun <T> CollectFlow(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    onEvent: (T) -> Any?,
) {
    val currentOnEvent = rememberUpdatedState(onEvent)
    LaunchedEffect(flow, lifecycleOwner, minActiveState) {
        // Dropping below minActiveState cancels collection; coming back collects the flow again
        // from its start.
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            flow.collect { currentOnEvent.value(it) }
        }
    }
}
