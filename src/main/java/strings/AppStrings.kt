package strings

import jp.rallelix.da.R

/** The app's string ids the walk-through of another version reads. */
object AppStrings {
    val keyShowWalkThrough = R.string.preference_key_show_walk_through
}
