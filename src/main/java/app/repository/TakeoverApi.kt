/*
 * Takeover calls that mostly return Unit, while state is read from a SharedFlow of
 * TakeoverInformation and only the confirm-result call returns a value.
 */
package app.repository

import app.takeover.TakeoverConfirmResult
import app.takeover.TakeoverInformation
import kotlinx.coroutines.flow.SharedFlow

interface TakeoverApi {
    fun observeTakeoverState(): SharedFlow<TakeoverInformation>
    suspend fun setTakeoverPassword(password: String)

    suspend fun takeOver(
        takeoverId: String,
        password: String
    )

    suspend fun generateTakeoverCode()
    suspend fun getTakeoverInformation()

    suspend fun getTakeoverResult(takeoverId: String, password: String): TakeoverConfirmResult
}
