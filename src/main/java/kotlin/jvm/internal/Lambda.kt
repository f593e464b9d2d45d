package kotlin.jvm.internal

import java.io.Serializable

/**
 * Base class for lambdas.
 *
 * @property arity The arity of the lambda.
 */
public abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    /**
     * Renders a readable description of the lambda instead of the default object string.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
