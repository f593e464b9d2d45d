/*
 * Renders a yell detail title through the three-argument YellDetailContentItem, using a fixed
 * title literal, a string resource for the description and a fixed information literal.
 */
package jp.rallelix.da.modules.feature.yell.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.rallelix.da.modules.core.resources.R

object YellDetailComposables {
    object YellDetailTitleContent {
        @Composable
        fun Content() {
            YellDetailContentItem("\u300c\u72ac\u3068\u732b\u3069\u3063\u3061\u3082\u98fc\u3063\u3066\u308b\u3068\u6bce\u65e5\u305f\u306e\u3057\u3044\u300d\u5358\u884c\u672c\u30d7\u30ec\u30bc\u30f3\u30c8", stringResource(R.string.sample_yell_item_description), "\u5fc5\u8981\u306a\u30a8\u30fc\u30eb\uff1a200\u30a8\u30fc\u30eb\n\u4ea4\u63db\u7d42\u4e86\uff1a\u7121\u671f\u9650\n\u4ea4\u63db\u3067\u304d\u308b\u56de\u6570\uff1a\u7121\u5236\u9650")
        }
    }

    /**
     * Holds the title content as a composable value; each invocation calls Content again.
     */
    val lambda = @Composable {
        YellDetailTitleContent.Content()
    }
}
