/*
 * Models a closed set of result states: a data-free Ok plus serializable variants carrying message
 * text.
 */
package jp.rallelix.da.modules.model.palcy.results.proguard

import kotlinx.serialization.Serializable

@Serializable
sealed class Error {
    object Ok : Error()

    @Serializable
    data class ForceUpdate(val errorMessage: String) : Error()

    @Serializable
    data class Http(val errorMessage: String) : Error()

    /**
     * Both fields are nullable, so a maintenance result may arrive without a message, a schedule,
     * or either.
     */
    @Serializable
    data class Maintenance(val message: String?, val schedule: String?) : Error()
}
