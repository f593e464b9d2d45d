/*
 * Exposes one query to the favorites screen, forwarded directly to FavoriteComicRepository, with
 * no state kept here.
 */
package jp.rallelix.da.modules.feature.favorite

import androidx.lifecycle.ViewModel
import app.repository.FavoriteComicRepository

class FavoriteRootViewModel(
    private val favoritesRepository: FavoriteComicRepository
) : ViewModel() {

    /**
     * 読んだ作品タブへのリクエストがあるかどうか
     */
    fun hasReadTabRequest(): Boolean {
        return favoritesRepository.hasReadTabRequest()
    }
}
