package jp.rallelix.da

import android.app.Activity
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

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

    @Test
    fun run() {
        val app = rule.app
        println("=== started ${app.javaClass.name}; server stand-in at ${rule.server.baseUrl}")
        val link = System.getProperty("run.link").orEmpty()
        val intent = if (link.isNotEmpty()) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(app.packageName)
        val target = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo
        if (target == null) {
            println("=== the manifest has no activity for $intent yet: the run stops after the Application's start")
            return
        }
        val activity = Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity::class.java), intent)
            .setup().get()
        settle()
        System.getProperty("run.actions").orEmpty().split(';').filter { it.isNotBlank() }.forEach { action ->
            val (verb, arg) = action.split(':', limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
            val done = when (verb) {
                "tap" -> tap(topActivity(activity), arg)
                "type" -> arg.split('=', limit = 2).let { type(topActivity(activity), it[0], it.getOrElse(1) { "" }) }
                else -> false
            }
            println("=== $action: ${if (done) "done" else "nothing on screen matches"}")
            settle()
        }
        val screen = topActivity(activity)
        println("=== screen of ${screen.javaClass.name}")
        screenText(screen.window.decorView).forEach { println("  $it") }
        dialogRoot()?.let { d -> println("=== dialog"); screenText(d).forEach { println("  $it") } }
        val png = File("target/screenshots/screen.png").apply { parentFile.mkdirs() }
        png.outputStream().use { screen.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${png.absolutePath}")
    }

    /** Lets the main thread and the app's background work (network, database) run for a while. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun topActivity(first: Activity): Activity {
        val started = shadowOf(rule.app).nextStartedActivity ?: return first
        return Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started)
            .setup().get().also { settle() }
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

    /** A dialog shown over the screen, whose views come before the screen's. */
    private fun dialogRoot(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun tap(activity: Activity, text: String): Boolean {
        val root = activity.window.decorView
        (listOfNotNull(dialogRoot()) + root).flatMap { views(it) }.firstOrNull { it.shows(text) }?.let { v ->
            generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: v.performClick()
            return true
        }
        val node = semanticsRoots(root).flatMap { it.all() }.firstOrNull { it.shows(text) } ?: return false
        val clickable = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } ?: return false
        clickable.config[SemanticsActions.OnClick].action?.invoke()
        return true
    }

    private fun type(activity: Activity, field: String, words: String): Boolean {
        val root = activity.window.decorView
        (views(root).firstOrNull { it is EditText && it.shows(field) } as? EditText)?.let { it.setText(words); return true }
        val node = semanticsRoots(root).flatMap { it.all() }
            .firstOrNull { SemanticsActions.SetText in it.config && (it.shows(field) || it.children.any { c -> c.shows(field) }) }
            ?: return false
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(words))
        return true
    }
}
