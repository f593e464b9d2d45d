/*
 * A view that draws nothing itself and only shows a StripeDrawable, built from its own context, as
 * its background.
 */
package jp.rallelix.da.modules.feature.mypage.mission.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import drawable.StripeDrawable

class MissionStripeView
constructor(context: Context, attrs: AttributeSet) :
    View(context, attrs) {

    private val stripe = StripeDrawable(context)

    init {
        background = stripe
    }
}
