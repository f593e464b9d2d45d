/*
 * Keeps composable lambdas as companion-object values, so each one is built once and then shared.
 * There is an icon-plus-label row for a button, a bold label reused from ButtonLabelComposable,
 * and four preview setups. Each preview builds an Error.Maintenance from two strings and keeps a
 * remembered SnackbarHostState across recompositions. It then renders MaintenanceScreen with click
 * callbacks that do nothing. The four variants differ only in which of the two strings is empty
 * and in the isLogin flag.
 */
package jp.rallelix.da.modules.feature.maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import jp.rallelix.da.modules.core.resources.R
import jp.rallelix.da.modules.model.palcy.results.proguard.Error

/**
 * Has no instance state, so callers read every value through the companion and never need to
 * construct this class.
 */
class ComposableSingletonsMaintenanceScreen {
    companion object {
        // Icon followed by a label, used as the content of a Button
        val iconButtonContent: @Composable RowScope.() -> Unit = {
            Image(
               painter = painterResource(id = R.drawable.maintenance_button_icon),
               contentDescription = null,
               modifier = Modifier
                               .padding(end = 4.dp)
           )
            Text(
                text = stringResource(id = R.string.maintenance_button_label),
                color = AppColors.swatch5,
                fontSize = 14.sp,
                fontWeight = FontWeight.b.a(),
                textAlign = TextAlign.b.a(),
                lineHeight = 22.sp
            )
        }

        /**
         * Refers to the same lambda object as ButtonLabelComposable.instance, so any change to
         * that label's text or style also shows here.
         */
        val textButtonContent = ButtonLabelComposable.instance

        // Preview contents of the maintenance screen with sample data
        val maintenanceWithBothTextsLambda: @Composable () -> Unit = {
            val maintenance = Error.Maintenance(
                "ご不便をおかけし申し訳ございませんが、\n今しばらくお待ちください。",
                "【終了予定】2018/11/2（土）12:00"
            )
            val state = remember { SnackbarHostState() }
            MaintenanceScreen(
                maintenance = maintenance,
                isLogin = true,
                snackBarHostState = state,
                onClickLoginGohan = { },
                onClickContact = { },
            )
        }

        /**
         * Variant with an empty first constructor string and a filled second string, shown as
         * logged in.
         */
        val maintenanceWithEndTimeLambda: @Composable () -> Unit = {
            val maintenance = Error.Maintenance(
                "",
                "【終了予定】2018/11/2（土）12:00"
            )
            val state = remember { SnackbarHostState() }
            MaintenanceScreen(
                maintenance = maintenance,
                isLogin = true,
                snackBarHostState = state,
                onClickLoginGohan = { },
                onClickContact = { },
            )
        }

        /**
         * Variant with a filled first string and an empty second string, shown as not logged in.
         */
        val maintenanceWithMessageLambda: @Composable () -> Unit = {
            val maintenance = Error.Maintenance(
                "ご不便をおかけし申し訳ございませんが、\n今しばらくお待ちください。",
                ""
            )
            val state = remember { SnackbarHostState() }
            MaintenanceScreen(
                maintenance = maintenance,
                isLogin = false,
                snackBarHostState = state,
                onClickLoginGohan = { },
                onClickContact = { },
            )
        }

        /**
         * Variant with both strings empty and not logged in, for viewing the screen with no
         * maintenance text at all.
         */
        val maintenanceEmptyLambda: @Composable () -> Unit = {
            val maintenance = Error.Maintenance(
                "",
                ""
            )
            val state = remember { SnackbarHostState() }
            MaintenanceScreen(
                maintenance = maintenance,
                isLogin = false,
                snackBarHostState = state,
                onClickLoginGohan = { },
                onClickContact = { },
            )
        }
    }
}
