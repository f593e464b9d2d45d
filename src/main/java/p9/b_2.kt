/*
 * Callable interface with eleven arguments of independent generic types P1 to P11, returning R.
 */
package p9

@Suppress("LocalVariableName")
interface b_2<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, R> : kotlin.h_2<R> {
    /**
     * Being an operator invoke, an instance can be called directly with the eleven arguments.
     */
    operator fun invoke(
            P1: P1,
            P2: P2,
            P3: P3,
            P4: P4,
            P5: P5,
            P6: P6,
            P7: P7,
            P8: P8,
            P9: P9,
            P10: P10,
            P11: P11
    ): R
}
