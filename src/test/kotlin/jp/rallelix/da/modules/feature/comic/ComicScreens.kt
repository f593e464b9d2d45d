package jp.rallelix.da.modules.feature.comic

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import jp.rallelix.da.settle
import org.robolectric.Shadows.shadowOf

/** The root view of every window on screen (the activity's, its dialogs', Compose dialogs'), newest last. */
@Suppress("UNCHECKED_CAST")
fun windowRoots(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    return global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
}

fun views(v: View): List<View> =
    listOf(v) + if (v is ViewGroup && v.visibility == View.VISIBLE) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

internal fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

private fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Every text on screen, views' and Compose's, in all windows. */
fun shownTexts(): List<String> = windowRoots().flatMap(::texts)

/** The texts of a view and what it holds, views' and Compose's. */
fun texts(root: View): List<String> = views(root).filter { it.visibility == View.VISIBLE }.flatMap { v ->
    when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewRootForTest -> v.semanticsOwner.unmergedRootSemanticsNode.all().flatMap { it.texts() }
        else -> emptyList()
    }
}

/** Every text of the list's rows in the list's order, scrolling it from top to bottom. */
fun listTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).flatMap { position ->
    list.scrollToPosition(position)
    settle(5)
    list.findViewHolderForAdapterPosition(position)?.itemView?.let(::texts).orEmpty()
}

/**
 * Taps what shows [text] (a view, or a Compose node and its nearest clickable parent) in the newest window that
 * shows it, scrolling the lists on screen to it when it is not in sight.
 */
fun tap(text: String) {
    if (tapShown(text)) return
    for (list in windowRoots().flatMap(::views).filterIsInstance<RecyclerView>().filter { it.isShown }) {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            settle(3)
            if (tapShown(text)) return
        }
    }
    throw AssertionError("nothing on screen shows \"$text\"; shown: ${shownTexts()}")
}

private fun tapShown(text: String): Boolean {
    for (root in windowRoots().reversed()) {
        val all = views(root).filter { it.visibility == View.VISIBLE }
        all.firstOrNull { (it as? TextView)?.text?.toString() == text }?.let { v ->
            generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: v.performClick()
            settle()
            return true
        }
        val node = all.filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .firstOrNull { text in it.texts() } ?: continue
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action?.invoke()
        settle()
        return true
    }
    return false
}

/**
 * Runs a Compose screen's frames (e.g. a cross-fade from loading to the list) once the server has answered. Robolectric
 * draws no frames, and Compose lays out a changed list when it draws, so each frame lays the screen out as a draw would.
 */
internal fun frames() = repeat(3) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    windowRoots().flatMap(::views).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
    settle(5)
}
