/*
 * Defines a preview lambda that lists five EpisodeItem rows in a Column, separated by
 * HorizontalDivider. Each row gets an empty first string, the same title text repeated ten times
 * and a no-op click callback. The rows vary the payment method, the Boolean flags, an optional
 * timestamp, a label string and the read status, so these combinations can be seen side by side.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import jp.rallelix.da.modules.core.compose.currentTimestampAsState
import jp.rallelix.da.modules.model.palcy.PaymentMethod
import jp.rallelix.da.modules.model.palcy.UserEpisode

internal val ComicDetailEpisodesItemPreview: @Composable () -> Unit = {
    Column {
        // FREE row, the only one with a non-empty label string; it has no read status.
        EpisodeItem(
            "",
            "91\u8a71\u3042\u3068\u304c\u304d".repeat(10),
            PaymentMethod.FREE,
            true,
            null,
            "10\u670827\u65e5\u304b\u3089\u30c1\u30b1\u30c3\u30c8",
            null,
            false,
            false,
            {},
        )
        HorizontalDivider()
        // TICKET row marked READING, with the first of the trailing flags set to true.
        EpisodeItem(
            "",
            "91\u8a71\u3042\u3068\u304c\u304d".repeat(10),
            PaymentMethod.TICKET,
            true,
            null,
            "",
            UserEpisode.ReadStatus.READING,
            true,
            false,
            {},
        )
        HorizontalDivider()
        // The only row whose fourth argument is false and whose timestamp is non-null; it is
        // FINISH with the last flag true.
        EpisodeItem(
            "",
            "91\u8a71\u3042\u3068\u304c\u304d".repeat(10),
            PaymentMethod.TICKET,
            false,
            // 30 minutes after the current time
            currentTimestampAsState().value + 1800000L,
            "",
            UserEpisode.ReadStatus.FINISH,
            false,
            true,
            {},
        )
        // COIN row with the same arguments as the FREE row, apart from the empty label.
        HorizontalDivider()
        EpisodeItem(
            "",
            "91\u8a71\u3042\u3068\u304c\u304d".repeat(10),
            PaymentMethod.COIN,
            true,
            null,
            "",
            null,
            false,
            false,
            {},
        )
        HorizontalDivider()
        // Covers PaymentMethod.UNKNOWN with otherwise default arguments.
        EpisodeItem(
            "",
            "91\u8a71\u3042\u3068\u304c\u304d".repeat(10),
            PaymentMethod.UNKNOWN,
            true,
            null,
            "",
            null,
            false,
            false,
            {},
        )
    }
}
