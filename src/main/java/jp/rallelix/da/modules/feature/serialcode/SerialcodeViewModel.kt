package jp.rallelix.da.modules.feature.serialcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import api.SerialCodeApi
import app.util.result.Result
import jp.rallelix.da.modules.model.palcy.SerialCodeConsumeResult

class SerialcodeViewModel(private val api: SerialCodeApi) : ViewModel() {
    /** Redeems [code] once; the result holds either what it gave or the server's error. */
    fun consume(code: String): LiveData<Result<SerialCodeConsumeResult>> = liveData {
        emit(
            try {
                Result(SerialCodeConsumeResult(api.postConsume(code)))
            } catch (e: Exception) {
                Result(null, e)
            }
        )
    }
}
