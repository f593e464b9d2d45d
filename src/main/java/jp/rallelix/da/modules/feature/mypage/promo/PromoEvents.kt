package jp.rallelix.da.modules.feature.mypage.promo

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.core.content.getSystemService
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import android.view.View
import jp.rallelix.da.modules.core.interfaces.Action
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.feature.mypage.R
import promotion.Promotion

/** Tap on a promotion's copy button: its code goes to the clipboard. */
internal class CopyTapEvent(private val promotion: Promotion) : Action {
    fun copyCode(activity: FragmentActivity) {
        activity.getSystemService<ClipboardManager>()?.setPrimaryClip(ClipData.newPlainText(promotion.title, promotion.code))
        Toast.makeText(activity, activity.getString(R.string.promo_code_copied, promotion.code), Toast.LENGTH_SHORT).show()
    }
}

/** Tap on a promotion's comics button: its link opens, in the main screen's navigation when there is one. */
internal class ShowComicsTapEvent(private val promotion: Promotion) : Action {
    fun showComics(activity: FragmentActivity) {
        val navController = activity.findViewById<View>(R.id.nav_host)?.findNavController()
        if (navController != null) promotion.promoLink.navigate(activity, navController) else activity.navigate(promotion.promoLink.url, null)
    }
}

/** Tap on the error row's reload button. */
internal object ReloadEvent : Action
