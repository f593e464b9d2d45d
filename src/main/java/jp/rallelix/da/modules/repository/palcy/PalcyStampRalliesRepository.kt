/*
 * Loads stamp rally sheets from the remote service, either all of them or one by id, and wraps
 * each result in the app's model types.
 */
package jp.rallelix.da.modules.repository.palcy

import api.StampRallyApi
import jp.rallelix.da.modules.model.palcy.StampRallySheets
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PalcyStampRalliesRepository : app.repository.StampRallyApi, KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so a StampRallyApi binding must be registered before
     * either method runs.
     */
    private val service: StampRallyApi by inject()

    override suspend fun getStampRallySheets(): StampRallySheets {
        val sheets = service.getStampRallySheets()
        return StampRallySheets(sheets)
    }

    override suspend fun getStamprallySheet(stampRallyId: String): StamprallySheet {
        val sheet = service.getStampRallySheet(stampRallyId)
        return StamprallySheet(sheet)
    }
}
