/*
 * The four corners of a rectangle, each set by a bottom flag and a right flag; the left and top
 * flags are their negations.
 */
package jp.rallelix.da.modules.core.compose

internal enum class Corner(
    val isBottom: Boolean,
    val isRight: Boolean,
) {
    TopLeft(
        isBottom = false,
        isRight = false,
    ),
    TopRight(
        isBottom = false,
        isRight = true,
    ),
    BottomLeft(
        isBottom = true,
        isRight = false,
    ),
    BottomRight(
        isBottom = true,
        isRight = true,
    );

    /**
     * Derived rather than stored, so it can never disagree with isRight.
     */
    val isLeft = !isRight

    val isTop = !isBottom
}
