/*
 * Loads an author's detail from the repository on the view model's coroutine scope and publishes
 * it through read-only LiveData for the screen to observe. Each call starts its own request, and
 * each successful result overwrites the detail when it finishes.
 */
package jp.rallelix.da.modules.feature.author

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.rallelix.da.modules.model.palcy.AuthorDetail
import kotlinx.coroutines.launch
import app.repository.AuthorRepository

class AuthorViewModel(private val authorsRepository: AuthorRepository) : ViewModel() {

    private val mutableDetail = MutableLiveData<AuthorDetail>()
    val detail: LiveData<AuthorDetail> = mutableDetail

    fun loadAuthorDetail(authorId: String) {
        viewModelScope.launch {
            val result = authorsRepository.getAuthorDetail(authorId)
            // A failed request leaves the current detail unchanged
            if (result.isSuccess) {
                // requireValue is read only after isSuccess has been checked, so it is never
                // reached for a failed result.
                val authorDetail = result.requireValue
                mutableDetail.value = authorDetail
            }
        }
    }
}
