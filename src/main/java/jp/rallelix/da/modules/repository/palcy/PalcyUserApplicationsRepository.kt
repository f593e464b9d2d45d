/*
 * Reads user applications and posts delivery information through the application API, wrapping
 * each response in a model. The detail lookup joins yell content with one application picked from
 * the full list.
 */
package jp.rallelix.da.modules.repository.palcy

import api.ApplicationApi
import api.YellItemApi
import app.repository.ApplicationApi as UserApplicationsRepository
import jp.rallelix.da.modules.model.palcy.SendDeliveryInformationResult
import jp.rallelix.da.modules.model.palcy.UserApplicationDetail
import jp.rallelix.da.modules.model.palcy.UserApplications
import jp.rallelix.da.modules.model.palcy.YellContent

class PalcyUserApplicationsRepository(
        private val userApplicationService: ApplicationApi,
        private val yellService: YellItemApi
) : UserApplicationsRepository {
    override suspend fun getUserApplicationDetail(applicationId: String): UserApplicationDetail {
        // Yell content is fetched first, so this call is made even when the id turns out to be
        // absent.
        val yellContent = YellContent(yellService.getYellContent())
        val applications = loadUserApplications()
        // Matches on id across the whole list; find keeps the first match, and a missing id throws
        // a plain Exception.
        return UserApplicationDetail(applications.items.find { it.id == applicationId } ?: throw Exception("Not found UserApplication (id=$applicationId)"), yellContent)
    }

    override suspend fun loadUserApplications(): UserApplications {
        return UserApplications(userApplicationService.getApplications())
    }

    override suspend fun postSendInformation(applicationId: String): SendDeliveryInformationResult {
        return SendDeliveryInformationResult(userApplicationService.postDeliveryInformation(applicationId))
    }
}
