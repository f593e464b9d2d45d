/*
 * Callable interface taking any number of untyped arguments as a vararg and returning R.
 */
package p9

import kotlin.SinceKotlin

/**
 * Available only when compiling against Kotlin API level 1.3 or later.
 */
@SinceKotlin("1.3")
interface u<R> : kotlin.h_2<R>, kotlin.jvm.internal.u<R> {
    operator fun invoke(vararg args: Any?): R
}
