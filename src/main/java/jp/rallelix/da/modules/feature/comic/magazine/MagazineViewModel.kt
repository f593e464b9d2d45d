/*
 * Fetches a magazine's comics detail from ComicRepository in viewModelScope and exposes it through
 * the detail LiveData, which outlives view recreation. Each loadDetail call returns its own error
 * LiveData, which is set only if that call fails.
 */
package jp.rallelix.da.modules.feature.comic.magazine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.ComicRepository
import jp.rallelix.da.modules.model.palcy.comic.MagazineComicsDetail
import kotlinx.coroutines.launch
import timber.log.Timber

internal class MagazineViewModel(
    private val comicsRepository: ComicRepository
) : ViewModel() {

    private val mutableMagazineName = MutableLiveData<String>()
    private val magazineName: LiveData<String> = mutableMagazineName

    private val mutableDetail = MutableLiveData<MagazineComicsDetail>()
    val detail: LiveData<MagazineComicsDetail> = mutableDetail

    /**
     * Returns at once. The result comes later, on detail when the load succeeds, or on the
     * returned LiveData with the caught exception, which is also logged.
     */
    fun loadDetail(magazineId: String): LiveData<Throwable> {
        val error = MutableLiveData<Throwable>()
        viewModelScope.launch {
            try {
                comicsRepository.loadMagazineComicsDetail(magazineId).let {
                    mutableDetail.value = it
                    mutableMagazineName.value = it.magazine.name
                }
            } catch (e: Exception) {
                Timber.e(e)
                error.value = e
            }
        }
        return error
    }
}
