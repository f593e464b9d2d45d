package event

import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.model.palcy.TagGenre

/** A tap on a genre row, dispatched by GenresViewModel's rows and observed by its screen, which handles it once. */
class TapGenreEvent(val value: Tap) : Action {
    class Tap(val genre: TagGenre)

    private var handled = false

    fun handle(block: () -> Unit) {
        if (handled) return
        handled = true
        block()
    }
}
