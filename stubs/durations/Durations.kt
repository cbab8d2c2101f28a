// Plain names for kotlin.time.Duration members whose JVM names are mangled (Duration is a value class), for
// Java callers: box, inWholeHours, inWholeDays and INFINITE.
@file:JvmName("Durations")
package durations

import kotlin.time.Duration

@Suppress("UNCHECKED_CAST")
@JvmName("box") fun box(value: Duration): Comparable<Any?> = value as Comparable<Any?>
@JvmName("inWholeHours") fun inWholeHours(value: Duration) = value.inWholeHours
@JvmName("inWholeDays") fun inWholeDays(value: Duration) = value.inWholeDays
@JvmName("infinite") fun infinite() = Duration.INFINITE
