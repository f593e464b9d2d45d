/*
 * Renders a vertical lazy list with a fixed top banner, then, for each magazine, a header, a grid
 * of its comic cells and a divider between magazines. Clicks flow upward. A header tap calls
 * onClickMore with that magazine's id. A cell tap first builds and tracks an event naming the
 * magazine and comic, then calls onClickItem with the comic id. The list holds no state of its
 * own; everything comes from the passed models, and a preview feeds it fixed sample data.
 */
package jp.rallelix.da.modules.feature.serialization.item

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import jp.rallelix.da.modules.feature.serialization.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.theme.AppTheme
import app.tracking.SerialTrackEvent

private const val MAGAZINE_COMIC_MAX_ITEMS = 4

/**
 * Each magazine adds two or three items whose keys are built from its magazineId, so ids must be
 * unique across magazines. LazyColumn throws on duplicate keys, and stable keys let Compose keep
 * item state when magazines move.
 */
@Composable
fun SerializationMagazineLazyList(
    magazines: ImmutableList<SerializationMagazineLazyListModel>,
    onClickMore: (magazineId: String) -> Unit,
    onClickItem: (comicId: String) -> Unit
) {
    LazyColumn(
        modifier = Modifier.padding(top = 8.dp, bottom = 12.dp)
    ) {
        // The fixed key cannot clash with the per-magazine keys below, because those all start
        // with a Header_, Grid_ or Divider_ prefix.
        item(key = "serialization_magazine_top_image") {
            RowImage(
                modifier = Modifier.padding(horizontal = 16.dp),
                imageModel = R.drawable.palcy_serialization_magazine_top_image
            )
        }
        // Items are declared one by one inside the builder because each magazine expands into
        // several differently shaped rows. With an empty list, only the banner is shown.
        magazines.forEachIndexed { index, magazine ->
            item(key = "Header_${magazine.magazineId}") {
                // The header only reports a tap; this closure captures the magazine id, so every
                // header routes to the right magazine.
                SerializationMagazineHeader(
                    model = magazine.serializationMagazineHeaderModel,
                    onClickMore = { onClickMore(magazine.magazineId) }
                )
            }
            item(key = "Grid_${magazine.magazineId}") {
                // The grid reports both comic id and title, and the title is used only for the
                // tracking event. Tracking is triggered before onClickItem is called, so the event
                // is built while this magazine's id and name are still in scope, whatever the
                // callback does next.
                SerializationMagazineGrid(
                    items = magazine.serializationComicCellModelList,
                    onClickItem = { comicId, comicTitle ->
                        SerialTrackEvent.SerialMagazineEvent(
                            magazineId = magazine.magazineId,
                            magazineName = magazine.magazineName,
                            comicId = comicId,
                            comicName = comicTitle
                        ).track()
                        onClickItem(comicId)
                    }
                )
            }
            // Dividers go only between magazines. With three magazines, lastIndex is 2, so
            // dividers follow indices 0 and 1 and none trails the last. A single magazine gets
            // none.
            if (index < magazines.lastIndex) {
                item(key = "Divider_${magazine.magazineId}") {
                    Divider(
                        modifier = Modifier.padding(top = 35.dp, bottom = 30.dp)
                    )
                }
            }
        }
    }
}

/**
 * Sample data has three magazines with four, three and three cells. It covers the New, Time,
 * ComingSoon and Checkmark labels and both lock-icon states, and sets header images to null and
 * messages to empty strings.
 */
@Preview
@Composable
private fun SerializationMagazineLazyListPreview() {
    AppTheme.wrapContent {
        SerializationMagazineLazyList(
            magazines = persistentListOf(
                SerializationMagazineLazyListModel(
                    magazineId = "19295",
                    magazineName = "サンプル雑誌A",
                    serializationMagazineHeaderModel = SerializationMagazineHeaderModel(
                        image = null,
                        releaseDateMessage = "",
                        updatedMessage = ""
                    ),
                    serializationComicCellModelList = persistentListOf(
                        SerializationComicCellModel(
                            comicId = "2525762",
                            comicTitle = "サンプル作品1",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.New,
                            showLockIcon = false
                        ),
                        SerializationComicCellModel(
                            comicId = "2025790",
                            comicTitle = "サンプル作品2",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.Time("3 時間前"),
                            showLockIcon = false
                        ),
                        SerializationComicCellModel(
                            comicId = "4679992",
                            comicTitle = "サンプル作品3",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.ComingSoon,
                            showLockIcon = false
                        ),
                        SerializationComicCellModel(
                            comicId = "327186",
                            comicTitle = "サンプル作品4",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.Checkmark,
                            showLockIcon = false
                        )
                    )
                ),
                SerializationMagazineLazyListModel(
                    magazineId = "19296",
                    magazineName = "サンプル雑誌B",
                    serializationMagazineHeaderModel = SerializationMagazineHeaderModel(
                        image = null,
                        releaseDateMessage = "",
                        updatedMessage = ""
                    ),
                    serializationComicCellModelList = persistentListOf(
                        SerializationComicCellModel(
                            comicId = "1",
                            comicTitle = "サンプル作品5",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.New,
                            showLockIcon = false
                        ),
                        SerializationComicCellModel(
                            comicId = "2",
                            comicTitle = "マジックな意味でうまくできなかった",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.Time("3 時間前"),
                            showLockIcon = false
                        ),
                        SerializationComicCellModel(
                            comicId = "3",
                            comicTitle = "この漫画は,選択した値から次の入力カーソルの位置を決定。ユーザーは選択した値を保持する",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.Time("3 時間前"),
                            showLockIcon = true
                        )
                    )
                ),
                SerializationMagazineLazyListModel(
                    magazineId = "19297",
                    magazineName = "サンプル雑誌C",
                    serializationMagazineHeaderModel = SerializationMagazineHeaderModel(
                        image = null,
                        releaseDateMessage = "",
                        updatedMessage = ""
                    ),
                    serializationComicCellModelList = persistentListOf(
                        SerializationComicCellModel(
                            comicId = "10",
                            comicTitle = "サンプル作品5",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.Time("3 時間前"),
                            showLockIcon = false
                        ),
                        SerializationComicCellModel(
                            comicId = "11",
                            comicTitle = "マジックな意味でうまくできなかった",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.Time("3 時間前"),
                            showLockIcon = true
                        ),
                        SerializationComicCellModel(
                            comicId = "12",
                            comicTitle = "この漫画は,選択した値から次の入力カーソルの位置を決定。ユーザーは選択した値を保持する",
                            imageUrl = "https://hoge",
                            label = SerializationComicCellModel.Label.Time("3 時間前"),
                            showLockIcon = true
                        )
                    )
                )
            ),
            onClickMore = {},
            onClickItem = {},
        )
    }
}
