/*
 * Two preview lambdas render MagazineComicItem once with short sample text and once with text
 * repeated 30 times and Int.MAX_VALUE.
 */
package jp.rallelix.da.modules.feature.comic.magazine

import androidx.compose.runtime.Composable
import kotlin.text.repeat

internal object MagazineComposables {
    val previewShortLambda: @Composable () -> Unit = {
        MagazineComicItem("タイトル", "説明文", "", 1234, {})
    }
    val previewLongLambda: @Composable () -> Unit = {
        MagazineComicItem("タイトル".repeat(30), "説明文".repeat(30), "", Int.MAX_VALUE, {})
    }
}
