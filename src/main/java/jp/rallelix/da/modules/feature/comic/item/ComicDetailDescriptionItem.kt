/*
 * Renders a comic's description as a Groupie row, collapsed to one ellipsized line with an expand
 * button beneath it. ComicDetailDescriptionItem binds the compose_root layout and sets Compose
 * content that passes comic.description to DescriptionItem. A tap on the button reaches
 * DescriptionListener.tapComicDescriptionExpand with the row's Comic. What the expansion does next
 * is left to the listener's implementation. Equality is written by hand over both the comic and
 * the listener.
 */
package jp.rallelix.da.modules.feature.comic.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.Image
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.resources.R.string
import jp.rallelix.da.modules.feature.comic.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import comic.databinding.ComposeRootBinding as ComposeRootBindingC
import app.extensions.stringHashCode
import jp.rallelix.da.modules.model.palcy.Comic

@Composable
internal fun DescriptionItem(
    description: String,
    onExpandButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With maxLines = 1 and Ellipsis, any description longer than one line is cut with an
        // ellipsis. There is no bottom padding because the button's 12dp top padding supplies the
        // gap.
        Text(
            modifier = Modifier
                .padding(start = 16.dp, top = 4.dp, end = 16.dp),
            text = description,
            color = AppColors.swatch3,
            fontSize = 12.sp,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        ExpandButton(onExpandButtonClick)
    }
}

@Preview(showBackground = true)
@Composable
private fun DescriptionItemPreview() {
    AppTheme.wrapContent {
        DescriptionItem(
            description = DescriptionItemPreviewData.description,
            onExpandButtonClick = {},
        )
    }
}

/**
 * clickable comes before padding in the chain, so the touch target covers the full-width row
 * including its vertical padding.
 */
@Composable
private fun ExpandButton(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(top = 12.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // contentDescription is null because the adjacent "expand" text already labels the button.
        // The tint uses the same swatch as that text.
        Image(
            painter = painterResource(id = R.drawable.ic_expand),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(AppColors.swatch1),
        )
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically),
            text = stringResource(id = R.string.expand),
            color = AppColors.swatch1,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
        )
    }
}

class ComicDetailDescriptionItem(
    private val comic: Comic,
    private val listener: DescriptionListener
) : Item<GroupieViewHolder>("comic_detail_description".stringHashCode()) {
    /**
     * The layout must be compose_root, because bind attaches ComposeRootBindingC to the inflated
     * view.
     */
    override fun getLayout(): Int {
        return R.layout.compose_root
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val composeView = ComposeRootBindingC.bind(viewHolder.itemView)
        composeView.root.setContent {
            AppTheme.wrapContent {
                // The lambda captures this item's comic, so the listener always receives the Comic
                // shown in this row.
                DescriptionItem(comic.description) {
                    listener.tapComicDescriptionExpand(comic)
                }
            }
        }
    }

    /**
     * Two items are equal only when both comic and listener compare equal. The listener comparison
     * is reference identity unless its class overrides equals. Groupie's default content check
     * calls equals, so a new item with an equal comic and listener counts as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComicDetailDescriptionItem) return false

        if (comic != other.comic) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * Combines the same two fields as equals with the usual 31 multiplier, so equal items always
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = comic.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComicDetailDescriptionItem(comic=$comic, listener=$listener)"
    }

    /**
     * Implemented by the screen hosting the list, which receives the tapped Comic and decides how
     * to show the expanded description.
     */
    interface DescriptionListener {
        fun tapComicDescriptionExpand(comic: Comic)
    }
}
