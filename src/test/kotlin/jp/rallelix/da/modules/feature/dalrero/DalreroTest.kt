/*
 * Tests the fan letter list and write screens, opened through MainActivity routes and through
 * DalreroActivity and DalreroWriteActivity. Each test posts or reads letters in the rule's server
 * state. Posting takes three steps: type into the text field, trigger the toolbar's post item,
 * then send from the dialog it opens. The config gives every test a 400dp by 1600dp screen.
 */
package jp.rallelix.da.modules.feature.dalrero

import actions.ComicViewerAction
import actions.FanletterWriteAction
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.modules.core.app.MainActivity
import jp.rallelix.da.navController
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.settle
import jp.rallelix.da.shownTexts
import jp.rallelix.da.startedBy
import jp.rallelix.da.textView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A comic's fan letters and writing one, as their routes open them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class DalreroTest {
    @get:Rule
    val rule = ServerRule()

    /**
     * The toolbar's post action, whose enabled state follows the typed message.
     */
    private fun MainActivity.postItem() = findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.action_post)

    @Test
    fun theListShowsTheLettersWithSpoilersHiddenAndItsButtonOpensTheWriteScreen() {
        rule.pastFirstRun()
        val activity = launchMain("palcy://palcy.jp/fanletters/1").get()
        val texts = activity.shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("星降る町の喫茶店", "いつも応援ありがとうございます！", "第1話", "みかん",
            "マスターの淹れるコーヒーが飲みたくなりました！", "星見")))
        // The spoiler letter's text must not be shown.
        assertFalse("最後のお客さんの正体に驚きました。" in texts)
        activity.textView("ファンレターを書く").performClick()
        settle()
        assertEquals(R.id.dalreroWriteFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun aPostedLetterReachesTheServerWithItsFlagsAndJoinsTheList() {
        rule.pastFirstRun()
        val activity = launchMain("palcy://palcy.jp/fanletters/1/write/102").get()
        // Surrounding spaces are typed on purpose; the server must receive the message trimmed.
        activity.findViewById<EditText>(R.id.search_input)!!.setText("  毎週楽しみにしています  ")
        assertTrue(activity.postItem().isEnabled)
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_post, 0)
        // The post action opens a dialog with the flag boxes and the send button.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.anonymous_check_box)!!.isChecked = true
        dialog.findViewById<View>(R.id.send_button)!!.performClick()
        settle()
        val letter = rule.server.state.fanletters.last()
        // Order: comic, episode, message, isAllow, isSpoiler; ticking anonymous gives isAllow true
        // here.
        assertEquals(listOf("1", "102", "毎週楽しみにしています", "true", "false"),
            listOf(letter.comicId, letter.episodeId, letter.message, letter.isAllow.toString(), letter.isSpoiler.toString()))

        // The list route is opened anew to show the posted letter with its episode label.
        val list = launchMain("palcy://palcy.jp/fanletters/1").get()
        assertTrue(list.shownTexts().containsAll(listOf("毎週楽しみにしています", "第2話")))
    }

    @Test
    fun aBlankMessageCannotBePosted() {
        rule.pastFirstRun()
        val activity = launchMain("palcy://palcy.jp/fanletters/1/write").get()
        // Counts letters before, to prove below that none was added.
        val letters = rule.server.state.fanletters.size
        assertFalse(activity.postItem().isEnabled)
        activity.findViewById<EditText>(R.id.search_input)!!.setText(" \n ")
        assertFalse(activity.postItem().isEnabled)
        // performIdentifierAction returns false when the disabled item does nothing.
        assertFalse(activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_post, 0))
        assertEquals(letters, rule.server.state.fanletters.size)
    }

    @Test
    fun theActivityOfAnotherVersionListsTheLettersOfTheComicItsStartNames() {
        rule.pastFirstRun()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DalreroActivity.start(ComicViewerAction(host, "1"))
        // The activity is built from the intent start recorded on the host.
        val activity = Robolectric.buildActivity(DalreroActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        settle()
        // Reads view texts only, through this class's texts.
        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("星降る町の喫茶店", "マスターの淹れるコーヒーが飲みたくなりました！", "みかん")))
    }

    @Test
    fun theFormOfAnotherVersionPostsTheLetterToTheComicAndEpisodeItsLaunchNames() {
        openTheFormOfAnotherVersion("次の話も待っています").findViewById<View>(R.id.postButton)!!.performClick()
        settle()
        val letter = rule.server.state.fanletters.last()
        assertEquals(listOf("1", "102", "次の話も待っています"), listOf(letter.comicId, letter.episodeId, letter.message))
        // A shown OK button marks the finished post.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton)!!.isShown)
    }

    @Test
    fun theFormOfAnotherVersionSendsItsBoxes() {
        val dialog = openTheFormOfAnotherVersion("小説として読みました")
        dialog.findViewById<CheckBox>(R.id.novelCheckBox)!!.isChecked = true
        dialog.findViewById<View>(R.id.postButton)!!.performClick()
        settle()
        // The novel box marks a spoiler; with the artist-only box left unticked, everyone may read it.
        val letter = rule.server.state.fanletters.last()
        // Order: isAllow, isSpoiler.
        assertEquals(listOf(true, true), listOf(letter.isAllow, letter.isSpoiler))
    }

    /** The write form of another version for comic 1, episode 102, with [message] typed and its post dialog open. */
    private fun openTheFormOfAnotherVersion(message: String): Dialog {
        rule.pastFirstRun()
        // startedBy gives the intent that launch started.
        val intent = startedBy { DalreroWriteActivity.launch(FanletterWriteAction(it, "1", "102")) }
        val activity = Robolectric.buildActivity(DalreroWriteActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.editText)!!.setText(message)
        activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_post, 0)
        // The latest dialog is the post dialog the action just opened.
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Depth first; a hidden view hides its whole subtree, and only TextViews give text.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
