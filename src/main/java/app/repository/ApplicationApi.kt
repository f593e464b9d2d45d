/*
 * Suspending contract for user applications, where one call loads them all and the other two each
 * act on a single application chosen by its id string.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.SendDeliveryInformationResult
import jp.rallelix.da.modules.model.palcy.UserApplicationDetail
import jp.rallelix.da.modules.model.palcy.UserApplications

interface ApplicationApi {

    suspend fun loadUserApplications(): UserApplications

    suspend fun getUserApplicationDetail(applicationId: String): UserApplicationDetail

    suspend fun postSendInformation(applicationId: String): SendDeliveryInformationResult
}
