package jp.rallelix.da.modules.feature.history.comment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import api.CommentHistoryApi
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.CommentHistory
import timber.log.Timber

class CommentHistoryViewModel(private val api: CommentHistoryApi) : ViewModel() {
    /** One page of the user's comments from [offset] rows in, or the error that stopped it. */
    fun loadHistories(offset: Int): LiveData<Result<List<CommentHistory>>> = liveData {
        emit(
            try {
                Result(api.getCommentHistories(offset).map { CommentHistory(it) })
            } catch (e: Exception) {
                Timber.e(e)
                Result(null, e)
            }
        )
    }
}
