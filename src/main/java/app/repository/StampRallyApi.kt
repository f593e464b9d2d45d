/*
 * Suspending stamp rally access to all sheets at once, or to one sheet chosen by its rally id.
 */
package app.repository

import jp.rallelix.da.modules.model.palcy.StampRallySheets
import jp.rallelix.da.modules.model.palcy.StamprallySheet

interface StampRallyApi {
    suspend fun getStampRallySheets(): StampRallySheets

    suspend fun getStamprallySheet(stampRallyId: String): StamprallySheet
}
