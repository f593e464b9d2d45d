/*
 * Renders one gift box row with a no-op click handler. Its model has a book count of 999999999 and
 * a sample newest book whose readUrl is null and whose text fields other than title are empty.
 */
package jp.rallelix.da.modules.feature.mypage.item

import androidx.compose.runtime.Composable

internal val mypageGiftBoxRowPreviewContent: @Composable () -> Unit = {
    MypageGiftBoxRow(
        model = MypageGiftBoxRowModel(
            userBookCount = 999999999,
            newestBook = Book(
                bookId = "0",
                title = "少年のカミサマ",
                description = "",
                thumbnailUrl = "https://cdn.example/thumb/cover/0000?f=2x1",
                webUrl = "",
                webTitle = "",
                readUrl = null
            )
        ),
        onClick = { }
    )
}
