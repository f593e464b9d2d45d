/*
 * Opens stamp sheet s1 through a deep link into MainActivity. Shared helpers list the shown texts,
 * find a text view and capture the link a tap asks to open. The second test marks a comic finished
 * in the server state so the sheet is complete. It then checks that the prize gift is recorded
 * once, even when the sheet opens again.
 */
package jp.rallelix.da.modules.feature.stamprally

import android.view.View
import jp.rallelix.da.R
import jp.rallelix.da.ServerRule
import jp.rallelix.da.launchMain
import jp.rallelix.da.linkAskedBy
import jp.rallelix.da.pastFirstRun
import jp.rallelix.da.shownTexts
import jp.rallelix.da.textView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A stamp rally's sheet as its route opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class StamprallyFragmentTest {
    @get:Rule
    val rule = ServerRule()

    @Test
    fun theSheetCountsTheReadComicsAndAStampAsksForItsComic() {
        rule.pastFirstRun()
        val activity = launchMain("palcy://palcy.jp/stamp_sheets/s1").get()
        val texts = activity.shownTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("春のスタンプラリー", "全部集めるとボーナスチケット3枚", "星降る町の喫茶店", "となりの席の転校生")))
        // Only checks that the counter line starts with its resource key and contains the digits 1
        // and 2, not their order or what each counts.
        assertTrue(texts.toString(), texts.any { it.startsWith("stamp_rally_counter") && it.contains("1") && it.contains("2") })
        // The gift-box button text must be absent while the sheet is incomplete.
        assertFalse("ギフトボックスで受け取る" in texts)
        // Walks up from the comic's title view through its ancestors, searching each one for a
        // stamp icon. first takes the nearest ancestor whose subtree has one, which is that
        // comic's stamp.
        val stamp = generateSequence(activity.textView("となりの席の転校生") as View) { it.parent as? View }
            .mapNotNull { it.findViewById<View>(R.id.stamp_icon_image_view) }.first()
        // linkAskedBy returns the link the tap asks to open. The stamp next to this title must
        // point to comic 3.
        assertEquals("palcy://palcy.jp/comics/3", activity.linkAskedBy { stamp.performClick() })
    }

    @Test
    fun aCompletedSheetRecordsItsPrizeOnceAndItsButtonLeadsToTheGiftBox() {
        rule.pastFirstRun()
        val state = rule.server.state
        // Written under the state's monitor before launch, so the sheet loads already completed.
        synchronized(state) { state.user.readStatus["301"] = "finish" }
        val activity = launchMain("palcy://palcy.jp/stamp_sheets/s1").get()
        // Exactly one s1_prize gift must exist after the first open.
        assertEquals(1, state.gifts.count { it.id == "s1_prize" })
        val texts = activity.shownTexts()
        assertTrue(texts.toString(), "コンプリートおめでとう！" !in texts && "ギフトボックスで受け取る" in texts)
        activity.textView("ギフトボックスで受け取る").performClick()
        assertEquals("palcy://palcy.jp/giftbox", shadowOf(activity).nextStartedActivity?.data?.toString())

        // Opening the completed sheet again must not add a second prize gift.
        launchMain("palcy://palcy.jp/stamp_sheets/s1")
        assertEquals(1, state.gifts.count { it.id == "s1_prize" })
    }
}
