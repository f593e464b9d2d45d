/*
 * Concrete comic row that takes its comic and a listener in the constructor and forwards taps to
 * that listener. Equality covers both the comic and the listener, while the id, layout and binding
 * come from the base class.
 */
package jp.rallelix.da.modules.item.comic

import jp.rallelix.da.modules.model.palcy.ComicShrink

class ComicLineItem(
    override val comic: ComicShrink,
    private val listener: ComicLineListener,
) : ComicLineAbstractItem() {

    interface ComicLineListener {
        fun onTapComicLine(comic: ComicShrink)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicLineItem) return false
        if (comic != other.comic) return false
        if (listener != other.listener) return false
        return true
    }

    override fun hashCode(): Int {
        var result = comic.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComicLineItem(comic=$comic, listener=$listener)"
    }

    /**
     * Called from the base row's click handler with the comic that was bound.
     */
    override fun onTapComic(comic: ComicShrink) {
        listener.onTapComicLine(comic)
    }
}
