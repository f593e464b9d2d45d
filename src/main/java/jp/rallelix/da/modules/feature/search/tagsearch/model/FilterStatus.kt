/*
 * Parcelable snapshot of tag search filtering: the available filter groups plus the comic tags
 * currently chosen, both empty by default.
 */
package jp.rallelix.da.modules.feature.search.tagsearch.model

import android.os.Parcelable
import jp.rallelix.da.modules.model.palcy.ComicTag
import jp.rallelix.da.modules.model.palcy.TagFilter
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterStatus(
        val filters: List<TagFilter> = emptyList(),
        val selectedFilters: List<ComicTag> = emptyList(),
) : Parcelable
