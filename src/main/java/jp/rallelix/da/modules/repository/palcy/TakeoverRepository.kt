/*
 * Wraps the takeover service calls in app-side types and keeps the latest TakeoverInformation in
 * one shared flow. Code generation, password setting and information fetches each run on the IO
 * dispatcher and emit their result, so a late collector of observeTakeoverState still gets the
 * newest value. The takeover itself calls the service first and only then clears local data and
 * preferences.
 */
package jp.rallelix.da.modules.repository.palcy

import api.TakeoverApi as TakeoverService
import app.database.dao.LocalDataCleaner
import app.preferences2.PreferencesStore
import app.repository.TakeoverApi
import app.takeover.TakeoverConfirmResult
import app.takeover.TakeoverInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.withContext

class TakeoverRepository(
    private val service: TakeoverService,
    private val takeoverDao: LocalDataCleaner,
    private val sharedPreferences: PreferencesStore,
) : TakeoverApi {

    companion object {
        // Shared by all instances; keeps only the latest takeover information for new collectors.
        private val mutableTakeoverFlow = MutableSharedFlow<TakeoverInformation>(1, 0, BufferOverflow.DROP_OLDEST)
    }

    private val takeoverFlow: SharedFlow<TakeoverInformation> = mutableTakeoverFlow

    /**
     * Runs on the caller's dispatcher; if executeTakeover throws, deleteAll and
     * removeAllPreferences are skipped, so local state is cleared only after the service call
     * returns.
     */
    override suspend fun takeOver(takeoverId: String, password: String) {
        service.executeTakeover(takeoverId, password)
        takeoverDao.deleteAll()
        sharedPreferences.removeAllPreferences()
    }

    override suspend fun generateTakeoverCode() = withContext(Dispatchers.IO) {
        val information = service.generateTakeoverCode()
        // With one replay slot and DROP_OLDEST, emit replaces the held value instead of
        // suspending.
        mutableTakeoverFlow.emit(TakeoverInformation(information))
    }

    /**
     * Returns the confirmation without emitting, so observers of the takeover flow see no update.
     */
    override suspend fun getTakeoverResult(takeoverId: String, password: String) = withContext(Dispatchers.IO) {
        val entity = service.confirmTakeover(takeoverId, password)
        TakeoverConfirmResult(entity)
    }

    override suspend fun setTakeoverPassword(password: String) = withContext(Dispatchers.IO) {
        val information = service.setTakeoverPassword(password)
        mutableTakeoverFlow.emit(TakeoverInformation(information))
    }

    override fun observeTakeoverState(): SharedFlow<TakeoverInformation> = takeoverFlow

    override suspend fun getTakeoverInformation() = withContext(Dispatchers.IO) {
        val information = service.getTakeoverInformation()
        mutableTakeoverFlow.emit(TakeoverInformation(information))
    }
}
