/*
 * States of a load: idle, failed with its throwable, or completed.
 */
package jp.rallelix.da.modules.feature.serialization

sealed class LoadState2 {
    object Idle : LoadState2()

    data class Error(val throwable: Throwable) : LoadState2()

    object Completed : LoadState2()
}
