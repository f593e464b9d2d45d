/*
 * Builds shared Firebase parameter sets from AppLovin MAX reward, ad and error objects, so each
 * MAX event class spreads the same keys into its logged bundle.
 */
package app.tracker.max

import android.os.Bundle
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import jp.rallelix.da.modules.wrapper.tracker.firebase.ParamKey

interface MaxEventParams {
    fun MaxReward.rewardParams(): Bundle = bundleOf(ParamKey.MAX_REWARD_LABEL.key to label, ParamKey.MAX_REWARD_AMOUNT.key to amount)

    /**
     * On a null ad all three pairs still appear with null values, so the key set stays fixed.
     */
    fun adParams(ad: MaxAd?): Array<Pair<String, Any?>> = arrayOf(ParamKey.AD_FORMAT.key to ad?.format?.label, ParamKey.AD_UNIT_ID.key to ad?.adUnitId, ParamKey.AD_NETWORK_NAME.key to ad?.networkName)

    fun errorParams(error: MaxError?): Array<Pair<String, Any?>> = arrayOf(ParamKey.AD_ERROR_CODE.key to error?.code, ParamKey.AD_ERROR_MESSAGE.key to error?.message)
}
