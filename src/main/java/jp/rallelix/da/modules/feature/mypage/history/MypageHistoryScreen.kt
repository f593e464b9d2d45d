/*
 * Lays out the history menu as a Scaffold with an app bar and, below it, a vertically scrolling
 * column of four tappable rows split by dividers. The screen holds no state of its own. The scroll
 * state and every click handler come from the caller, so the fragment decides what each row does.
 */
package jp.rallelix.da.modules.feature.mypage.history

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppColors
import jp.rallelix.da.modules.core.compose.AppBar
import jp.rallelix.da.modules.core.compose.AppBarArrowBackIconButton
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.feature.mypage.item.MypageCommonRow
import jp.rallelix.da.modules.feature.mypage.item.MypageDivider
import jp.rallelix.da.modules.feature.mypage.item.MypageDividerSmall

@Composable
fun MypageHistoryScreen(
    scrollState: ScrollState,
    onClickBackArrow: () -> Unit,
    onClickPurchaseHistory: () -> Unit,
    onClickCoinHistory: () -> Unit,
    onClickYellHistory: () -> Unit,
    onClickStamprallyHistory: () -> Unit
) {
    // The top bar shows the screen title, and its action slot holds the back arrow, which calls
    // onClickBackArrow.
    Scaffold(
        topBar = {
            AppBar(
                state = scrollState,
                title = stringResource(id = R.string.mypage_history),
                actions = { AppBarArrowBackIconButton(onClickBackArrow) }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(AppColors.defaultBackground())
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A full divider heads the list, and the smaller dividers that follow go only between
            // rows, never after the last one.
            MypageDivider()

            MypageCommonRow(
                vector = null,
                text = stringResource(id = R.string.purchase_history),
                onClick = onClickPurchaseHistory
            )

            MypageDividerSmall()

            MypageCommonRow(
                vector = null,
                text = stringResource(id = R.string.coin_history),
                onClick = onClickCoinHistory
            )

            MypageDividerSmall()

            MypageCommonRow(
                vector = null,
                text = stringResource(id = R.string.yell_history),
                onClick = onClickYellHistory
            )

            MypageDividerSmall()

            // In the fragment, this callback navigates to EventHistoryNavigation, although the row
            // label uses the stamprally_history string.
            MypageCommonRow(
                vector = null,
                text = stringResource(id = R.string.stamprally_history),
                onClick = onClickStamprallyHistory
            )
        }
    }
}
