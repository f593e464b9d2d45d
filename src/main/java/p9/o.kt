/*
 * Callable interface with four arguments of generic types P1 to P4, returning R.
 */
package p9

@Suppress("LocalVariableName")
interface o<P1, P2, P3, P4, R> : kotlin.h_2<R> {
    operator fun invoke(
            P1: P1,
            P2: P2,
            P3: P3,
            P4: P4
    ): R
}
