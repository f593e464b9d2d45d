/*
 * Callable interface with three arguments of generic types P1 to P3, returning R.
 */
package p9

@Suppress("LocalVariableName")
interface n<P1, P2, P3, R> : kotlin.h_2<R> {
    operator fun invoke(
            P1: P1,
            P2: P2,
            P3: P3
    ): R
}
