package drawable

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import jp.rallelix.da.modules.core.resources.R

/**
 * A list divider as a view's background: the divider colour, as tall as a divider.
 */
class DividerDrawable(context: Context) : ColorDrawable(ContextCompat.getColor(context, R.color.divider)) {
    private val height = context.resources.getDimensionPixelSize(R.dimen.divider_height)

    override fun getIntrinsicHeight(): Int = height
}
