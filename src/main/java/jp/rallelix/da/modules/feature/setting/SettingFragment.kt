/*
 * Hosts the settings screen as a Compose view inside a fragment, wrapping SettingScreen in the app
 * theme and giving it a scroll state plus five callbacks. The callbacks send back presses to the
 * activity's dispatcher, dispatch an ActivityAction2 built from the activity, navigate to two
 * landing pages through the nav controller found from the returned view, and start the open source
 * license list activity.
 */
package jp.rallelix.da.modules.feature.setting

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

import navigation.OpenAppNotificationChannelSetting as ActivityAction2
import app.theme.AppTheme

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.safedk.android.utils.Logger

import jp.rallelix.da.modules.core.compose.foundation.rememberScrollStateForever
import jp.rallelix.da.modules.core.interfaces.PalcyScreenTypeProvider
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.core.navigation.LandingPageNavigation
import jp.rallelix.da.modules.core.navigation.navigate
import jp.rallelix.da.modules.core.palcy.PalcyFragment

class SettingFragment : PalcyFragment() {

    /**
     * Reports this screen to the Palcy base fragment as the Setting type.
     */
    override val palcyScreenType: PalcyScreenTypeProvider.ScreenType
        get() = PalcyScreenTypeProvider.ScreenType.Setting

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            AppTheme.wrapContent {
                val state = rememberScrollStateForever("settings")
                SettingScreen(
                    state,
                    requireActivity().onBackPressedDispatcher::onBackPressed,
                    { ActivityAction2(requireActivity()).dispatch() },
                    {
                        // The nav controller is looked up when the click happens, after the
                        // ComposeView is attached, so findNavController can find the enclosing
                        // navigation host.
                        view.findNavController().navigate(palcyNavigation = LandingPageNavigation("https://service.example/term.html"))
                    },
                    {
                        view.findNavController().navigate(palcyNavigation = LandingPageNavigation("https://publisher.example/privacy/index.html"))
                    },
                    {
                        // Writes a debug log entry just before the license list activity is
                        // started.
                        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
                        startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
                    },
                )
            }
        }
        return view
    }
}
