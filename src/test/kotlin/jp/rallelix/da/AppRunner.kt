package jp.rallelix.da

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.drawToBitmap
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.time.Duration
import jp.rallelix.da.modules.feature.comic.windowRoots
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Runs the program on Robolectric with the server stand-in: the Application and the activity that the
 * manifest gives a link (-Drun.link=palcy://...) or the launcher, then the actions of -Drun.actions
 * ("tap:Visible text;type:Field text=typed words", in order). Prints the screen's text and saves
 * target/screenshots/screen.png. Run alone: mvn -B test -Dtest=AppRunner -Drun.link=...
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppRunner {
    @get:Rule
    val rule = ServerRule()

    /** The activities the run opened, the top last; one that a task stack puts below the top waits as its intent. */
    private class Opened(val intent: Intent, var activity: Activity? = null)

    private val opened = mutableListOf<Opened>()

    @Test
    fun run() {
        val app = rule.app
        println("=== started ${app.javaClass.name}; server stand-in at ${rule.server.baseUrl}")
        val link = System.getProperty("run.link").orEmpty()
        val intent = if (link.isNotEmpty()) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(app.packageName)
        if (activityFor(intent) == null) {
            println("=== the manifest has no activity for $intent yet: the run stops after the Application's start")
            return
        }
        opened += Opened(intent)
        topActivity()
        System.getProperty("run.actions").orEmpty().split(';').filter { it.isNotBlank() }.forEach { action ->
            val (verb, arg) = action.split(':', limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
            val done = when (verb) {
                "tap" -> tap(topActivity(), arg)
                "type" -> arg.split('=', limit = 2).let { type(topActivity(), it[0], it.getOrElse(1) { "" }) }
                else -> false
            }
            println("=== $action: ${if (done) "done" else "nothing on screen matches"}")
            settle()
        }
        val screen = topActivity()
        windowsOf(screen).forEach { root ->
            println(if (root === screen.window.decorView) "=== screen of ${screen.javaClass.name}" else "=== dialog")
            screenText(root).forEach { println("  $it") }
        }
        val png = File("target/screenshots/screen.png").apply { parentFile.mkdirs() }
        png.outputStream().use { screen.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${png.absolutePath}")
    }

    /** Lets the main thread, Compose's frames and the app's background work (network, database) run for a while. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            windowRoots().flatMap(::views).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            Thread.sleep(100)
        }
    }

    /**
     * The activity on top, as Android keeps the task: each started activity goes on top (of a task stack, only the
     * last is made, the others when they come to the top), a finished one leaves it.
     */
    private fun topActivity(): Activity {
        while (true) {
            // Robolectric hands the started intents back newest first.
            generateSequence { shadowOf(rule.app).nextStartedActivity }.toList().asReversed().forEach { started ->
                if (activityFor(started) == null) println("=== opens outside the program: $started") else opened += Opened(started)
            }
            opened.filter { it.activity?.isFinishing == true }.forEach { if (opened.size > 1) opened.remove(it) }
            val top = opened.last()
            top.activity?.let { return it }
            val name = activityFor(top.intent)!!
            println("=== opens $name (${top.intent.dataString ?: top.intent.action})")
            top.activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), top.intent).setup().get()
            settle()
        }
    }

    /** The program's activity that [intent] starts: the one it names, or the first that the manifest gives it. */
    private fun activityFor(intent: Intent): String? = intent.component?.takeIf { it.packageName == rule.app.packageName }?.className
        ?: rule.app.packageManager.queryIntentActivities(Intent(intent).setPackage(rule.app.packageName), 0).firstOrNull()?.activityInfo?.name

    /** The windows of [activity]: its own and those of its dialogs and popups, newest last. */
    private fun windowsOf(activity: Activity): List<View> = windowRoots().filter { root ->
        root === activity.window.decorView || generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    private fun screenText(root: View): List<String> = buildList {
        fun node(n: SemanticsNode, depth: Int) {
            val texts = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
                listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
            if (texts.isNotEmpty()) add("  ".repeat(depth) + texts.joinToString(" | "))
            n.children.forEach { node(it, depth + 1) }
        }
        fun view(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            when {
                v is ViewRootForTest -> node(v.semanticsOwner.unmergedRootSemanticsNode, depth)
                v is EditText -> add("  ".repeat(depth) + "[${v.text.ifEmpty { v.hint ?: "" }}]")
                v is TextView && v.text.isNotBlank() -> add("  ".repeat(depth) + v.text)
                v.contentDescription != null -> add("  ".repeat(depth) + "(${v.contentDescription})")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i), depth + 1)
        }
        view(root, 0)
    }

    private fun semanticsRoots(v: View): List<SemanticsNode> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewRootForTest -> listOf(v.semanticsOwner.unmergedRootSemanticsNode)
        v is ViewGroup -> (0 until v.childCount).flatMap { semanticsRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text) ||
            config.getOrNull(SemanticsProperties.EditableText)?.text == text

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun View.shows(text: String) = visibility == View.VISIBLE &&
        ((this as? TextView)?.let { it.text.toString() == text || it.hint?.toString() == text } == true ||
            contentDescription?.toString() == text)

    /** Taps what shows [text] in the newest window of [activity] that shows it: a view, or a Compose node's nearest clickable holder. */
    private fun tap(activity: Activity, text: String): Boolean {
        for (root in windowsOf(activity).reversed()) {
            views(root).firstOrNull { it.shows(text) }?.let { v ->
                generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: v.performClick()
                return true
            }
            val node = semanticsRoots(root).flatMap { it.all() }.firstOrNull { it.shows(text) } ?: continue
            val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
            clickable.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        return false
    }

    private fun type(activity: Activity, field: String, words: String): Boolean {
        for (root in windowsOf(activity).reversed()) {
            (views(root).firstOrNull { it is EditText && it.shows(field) } as? EditText)?.let { it.setText(words); return true }
            val node = semanticsRoots(root).flatMap { it.all() }
                .firstOrNull { SemanticsActions.SetText in it.config && (it.shows(field) || it.children.any { c -> c.shows(field) }) }
                ?: continue
            node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(words))
            return true
        }
        return false
    }
}
