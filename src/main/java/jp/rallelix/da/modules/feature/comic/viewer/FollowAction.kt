/*
 * Awaits the view model's follow request and runs the callback only when it reports success.
 */
package jp.rallelix.da.modules.feature.comic.viewer

class FollowAction(
  private val model: ViewerViewModel,
  private val onFollowed: () -> Unit
) {
  suspend fun execute() {
    val result = model.follow().await()

    if (result.isSuccess) {
      onFollowed()
    }
  }
}
