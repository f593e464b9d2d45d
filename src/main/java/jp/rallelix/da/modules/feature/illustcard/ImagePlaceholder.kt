package jp.rallelix.da.modules.feature.illustcard

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat

/** The plain colour an illustration card shows while it loads or when it fails. */
class ImagePlaceholder(context: Context) : ColorDrawable(ContextCompat.getColor(context, R.color.image_placeholder))
