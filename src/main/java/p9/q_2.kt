/*
 * Callable interface with six arguments of independent generic types P1 to P6, returning R.
 */
package p9

@Suppress("LocalVariableName")
interface q_2<P1, P2, P3, P4, P5, P6, R> : kotlin.h_2<R> {
    operator fun invoke(
            P1: P1,
            P2: P2,
            P3: P3,
            P4: P4,
            P5: P5,
            P6: P6
    ): R
}
