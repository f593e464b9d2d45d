/*
 * Fetches a stamp rally sheet from StampRallyApi inside viewModelScope and publishes it through
 * the read-only sheet LiveData. Each loadSheet call returns its own LiveData, which only ever
 * receives an error.
 */
package jp.rallelix.da.modules.feature.stamprally

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.StampRallyApi
import jp.rallelix.da.modules.model.palcy.StamprallySheet
import kotlinx.coroutines.launch
import timber.log.Timber

class StamprallySheetViewModel(
    private val stampralliesRepository: StampRallyApi
) : ViewModel() {
    private val sheetData = MutableLiveData<StamprallySheet>()
    val sheet: LiveData<StamprallySheet> = sheetData

    /**
     * Loads the sheet into [sheet]; the returned LiveData receives any failure of the load.
     */
    fun loadSheet(stampRallyId: String): LiveData<Throwable> {
        // A fresh error holder is made for each call, so a caller observes only failures of the
        // load it started.
        val error = MutableLiveData<Throwable>()
        viewModelScope.launch {
            try {
                sheetData.value = stampralliesRepository.getStamprallySheet(stampRallyId)
            } catch (e: Exception) {
                Timber.e(e)
                error.value = e
            }
        }
        return error
    }
}
