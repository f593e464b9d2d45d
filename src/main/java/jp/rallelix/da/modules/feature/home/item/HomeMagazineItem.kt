/*
 * Draws a home-screen magazine row: a one-line title above a horizontally scrolling list of simul
 * magazine cards, both filled with the model's background color. HomeMagazineItem is a Groupie
 * item whose layout hosts a Compose view. On bind, it builds a HomeMagazineModel from its
 * MagazineContent and sets that view's content. Clicks and impressions start at each card.
 * SimulMagazineList adds the card's index, HomeMagazineComposeItem passes them through, and the
 * item forwards them to MagazineListener together with its layout and layoutPattern. The list key
 * is built from layoutId, so each row gets its own key.
 */
package jp.rallelix.da.modules.feature.home.item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTheme
import jp.rallelix.da.modules.core.compose.foundation.rememberLazyListStateForever
import jp.rallelix.da.modules.feature.home.HomeMagazineModel
import jp.rallelix.da.modules.feature.home.SimulMagazineDetailModel as SimulMagazineDetail
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import feature.home.binding.HomeComposeBannerBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import app.extensions.stringHashCode
import jp.rallelix.da.modules.feature.home.DecorationDividerHome
import jp.rallelix.da.modules.feature.home.R
import jp.rallelix.da.modules.model.palcy.homes.HomeLayoutContent.MagazineContent

/**
 * Stacks the header above the card list. The three callbacks and listKey go to SimulMagazineList
 * unchanged, and the default key is used only when the caller gives none.
 */
@Composable
fun HomeMagazineComposeItem(
    model: HomeMagazineModel,
    onClickMagazineDetail: (SimulMagazineDetail, itemIndex: Int) -> Unit,
    onClickComicImage: (SimulMagazineDetail, itemIndex: Int) -> Unit,
    onImpressionItem: (SimulMagazineDetail, itemIndex: Int) -> Unit,
    listKey: String = "simul_magazine_list"
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MagazineTitleHeader(
            title = model.title,
            backgroundColor = model.backgroundColor
        )
        SimulMagazineList(
            simulMagazineDetailModel = model.simulMagazineDetailModel,
            backgroundColor = model.backgroundColor,
            onClickMagazineDetail = onClickMagazineDetail,
            onClickComicImage = onClickComicImage,
            onImpressionItem = onImpressionItem,
            listKey = listKey
        )
    }
}

@Composable
fun MagazineTitleHeader(
    modifier: Modifier = Modifier,
    title: String,
    backgroundColor: Color,
) {
    // Background comes before padding in the modifier chain, so the padded area is colored too.
    // The title never wraps; text longer than one line ends in an ellipsis.
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        color = AppColors.swatch3,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        lineHeight = 24.sp,
        softWrap = false,
        maxLines = 1
    )
}

/**
 * Previews the list with an empty model, so only the colored strip, its bottom padding and its
 * side content padding show.
 */
@Preview(showBackground = true)
@Composable
fun SimulMagazineItemPreview() {
    AppTheme {
        SimulMagazineList(
            simulMagazineDetailModel = persistentListOf(),
            backgroundColor = AppColors.swatch7,
            onClickMagazineDetail = { _, _ -> },
            onClickComicImage = { _, _ -> },
            onImpressionItem = { _, _ -> }
        )
    }
}

@Composable
fun SimulMagazineList(
    simulMagazineDetailModel: ImmutableList<SimulMagazineDetail>,
    backgroundColor: Color,
    onClickMagazineDetail: (SimulMagazineDetail, itemIndex: Int) -> Unit,
    onClickComicImage: (SimulMagazineDetail, itemIndex: Int) -> Unit,
    onImpressionItem: (SimulMagazineDetail, itemIndex: Int) -> Unit,
    listKey: String = "simul_magazine_list"
) {
    // Each home row passes its layout's own key, so its scroll position is kept apart from the
    // other magazine rows'.
    val state = rememberLazyListStateForever(key = listKey)
    LazyRow(
        modifier = Modifier
            .background(backgroundColor)
            .padding(bottom = 16.dp),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each card is keyed by its simulMagazineModel, so entries in one row must have distinct
        // models. The key lets Compose keep a card's state with that card when entries are added
        // or reordered.
        items(
            count = simulMagazineDetailModel.size,
            key = { simulMagazineDetailModel[it].simulMagazineModel }
        ) {
            val item = simulMagazineDetailModel[it]
            // Here `it` is the card's zero-based position in this row, and it is sent as itemIndex
            // to all three callbacks; the third card reports 2.
            HomeSimulMagazineItem(
                model = item.simulMagazineModel,
                onClickMagazineDetail = { onClickMagazineDetail(item, it) },
                onClickComicImage = { onClickComicImage(item, it) },
                onImpression = { onImpressionItem(item, it) }
            )
        }
    }
}

/**
 * Previews only the title header on the swatch7 background.
 */
@Preview(showBackground = true)
@Composable
fun SimulMagazineListPreview() {
    AppTheme {
        MagazineTitleHeader(title = "マガジン", backgroundColor = AppColors.swatch7)
    }
}

/**
 * The Groupie id is the hash of "home_magazine_" plus layoutId, so rebuilding the same layout
 * gives the same id. Being a data class, two items are equal only when layout, layoutPattern and
 * listener are all equal.
 */
data class HomeMagazineItem(
    private val layout: MagazineContent,
    private val layoutPattern: String?,
    private val listener: MagazineListener
) : Item<GroupieViewHolder>(("home_magazine_" + layout.layoutId).stringHashCode()), DecorationDividerHome {

    /**
     * Every event carries the row's layout and layoutPattern along with the card model and its
     * zero-based sequence in the row.
     */
    interface MagazineListener {
        fun onClickComicImage(layout: MagazineContent, layoutPattern: String?, simulMagazineDetailModel: SimulMagazineDetail, sequence: Int)
        fun onClickMagazineDetail(layout: MagazineContent, layoutPattern: String?, simulMagazineDetailModel: SimulMagazineDetail, sequence: Int)
        fun onImpressionMagazine(layout: MagazineContent, layoutPattern: String?, simulMagazineDetailModel: SimulMagazineDetail, sequence: Int)
    }

    override fun getLayout(): Int = R.layout.home_compose_banner

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Binding runs each time the view holder is reused; setContent replaces whatever
        // composition the view held with one built from this item's layout.
        val binding = HomeComposeBannerBinding.bind(viewHolder.itemView)

        binding.compose.setContent {
            AppTheme {
                // Arguments are positional and follow HomeMagazineComposeItem's order: detail
                // click, comic image click, impression. Swapping two lambdas would send events to
                // the wrong listener method. For layoutId 12, the list key is
                // "simul_magazine_list_12".
                HomeMagazineComposeItem(
                    HomeMagazineModel(layout),
                    { model, sequence ->
                        listener.onClickMagazineDetail(layout, layoutPattern, model, sequence)
                    },
                    { model, sequence ->
                        listener.onClickComicImage(layout, layoutPattern, model, sequence)
                    },
                    { model, sequence ->
                        listener.onImpressionMagazine(layout, layoutPattern, model, sequence)
                    },
                    "simul_magazine_list_${layout.layoutId}"
                )
            }
        }
    }
}
