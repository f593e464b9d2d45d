/*
 * Builds sample favorite-comic rows for Compose previews: fixed summaries from the factory helpers
 * are wrapped in FavoriteComicModel and drawn with FavoriteComicItem inside a centred Column. Both
 * lambdas take no input and pass no-op click and impression callbacks, so they only render. The
 * unread flag comes from Random.nextBoolean, so renders may differ in which rows show as unread.
 */
package jp.rallelix.da.modules.feature.favorite.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import jp.rallelix.da.modules.factory.palcymodel.ComicTicketSummaryFactory
import jp.rallelix.da.modules.factory.palcymodel.FavoriteComicSummaryFactory
import kotlin.random.Random

internal object FavoriteComicItemPreviews {

    /**
     * Five summaries with indexes 0 to 4 take timestamps relative to now: one day ahead, now, and
     * 89, 90 and 91 days back, so the rows fall on both sides of a 90-day gap. The third and fifth
     * rows also carry a ticket summary whose full charge is one hour ahead. The day offsets use
     * Long because 89 days is 7,689,600,000 ms, past the Int limit of 2,147,483,647, while one day
     * at 86,400,000 ms fits in Int. The long title appends タイトル once for each value in 0..40,
     * which is 41 times, giving 164 characters.
     */
    val favoriteComicListPreview: @Composable () -> Unit = {
        val now = System.currentTimeMillis()
        val ticketSummary1 = FavoriteComicSummaryFactory.createFavoriteComicSummary(
            index = 0,
            latestUpdateTimestamp = now + 1 * 24 * 60 * 60 * 1000
        )
        val ticketSummary2 = FavoriteComicSummaryFactory.createFavoriteComicSummary(
            index = 1,
            title = "タイトル",
            latestUpdateTimestamp = now
        )
        val longTitle = buildString {
            (0..40).forEach { _ ->
                append("タイトル")
            }
        }
        val ticketSummary3 = FavoriteComicSummaryFactory.createFavoriteComicSummary(
            index = 2,
            title = longTitle,
            latestUpdateTimestamp = now - 89L * 24 * 60 * 60 * 1000,
            comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(
                0, fullChargeTimestamp = now + 1 * 60 * 60 * 1000
            )
        )
        val ticketSummary4 = FavoriteComicSummaryFactory.createFavoriteComicSummary(
            index = 3,
            latestUpdateTimestamp = now - 90L * 24 * 60 * 60 * 1000
        )
        val ticketSummary5 = FavoriteComicSummaryFactory.createFavoriteComicSummary(
            index = 4,
            latestUpdateTimestamp = now - 91L * 24 * 60 * 60 * 1000,
            comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(
                0,
                fullChargeTimestamp = now + 1 * 60 * 60 * 1000
            )
        )
        val ticketSummaries = listOf(
            ticketSummary1,
            ticketSummary2,
            ticketSummary3,
            ticketSummary4,
            ticketSummary5,
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // unread is random, so the unread background can differ between renders.
            ticketSummaries.forEach { summary ->
                FavoriteComicItem(
                    model = FavoriteComicModel(
                        comic = summary,
                        unread = Random.nextBoolean()
                    ),
                    onClickItem = { _ -> },
                    onImpression = {},
                )
            }
        }
    }

    /**
     * Renders two rows built from one summary with index 0 and a ticket summary whose full-charge
     * timestamp is 0, instead of the timestamp spread that the list preview uses.
     */
    val favoriteComicItemPreview: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val summary1 =
                FavoriteComicSummaryFactory.createFavoriteComicSummary(
                    index = 0,
                    comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(
                        0,
                        fullChargeTimestamp = 0
                    )
                )
            // The second row is a copy of this model, so it keeps the same random unread value.
            val favoriteItem1 = FavoriteComicModel(summary1, Random.nextBoolean())
            FavoriteComicItem(model = favoriteItem1, onClickItem = { _ -> }, onImpression = {})
            // This differs from the first item only in its ticket summary, so the two ticket variants
            // render side by side.
            val favoriteItem2 = favoriteItem1.copy(
                comicTicketSummary = ComicTicketSummaryFactory.createComicTicketSummary(
                    0,
                    fullChargeTimestamp = 0,
                )
            )
            FavoriteComicItem(model = favoriteItem2, onClickItem = { _ -> }, onImpression = {})
        }
    }
}
