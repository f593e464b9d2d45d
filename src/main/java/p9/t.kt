/*
 * Callable interface with nine arguments of independent generic types P1 to P9; an instance is
 * invoked like a function returning R.
 */
package p9

@Suppress("LocalVariableName")
interface t<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> : kotlin.h_2<R> {
    operator fun invoke(
            P1: P1,
            P2: P2,
            P3: P3,
            P4: P4,
            P5: P5,
            P6: P6,
            P7: P7,
            P8: P8,
            P9: P9
    ): R
}
