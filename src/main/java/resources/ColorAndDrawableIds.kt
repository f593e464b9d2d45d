package resources

import jp.rallelix.da.R

/** The colours and drawables the mission dialog of another version names, as the R ids they are. */
object ColorAndDrawableIds {
    val omnibar_bg = R.drawable.mission_prize_placeholder
}
