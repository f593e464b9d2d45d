/*
 * Shows the notification-setting screen of the Palcy 2021 horoscope flow, with a toolbar, an image
 * and two buttons. The system back press, the toolbar navigation icon and the result button all
 * lead to the result screen through navigateToResult. The settings button dispatches an
 * ActivityAction built from the hosting activity. onDestroyView cancels the image load and clears
 * the button listeners.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import action.ActivityAction
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import coil.dispose
import coil.load
import jp.rallelix.da.modules.core.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreen.PalcyScreenType
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.horoscope.HoroscopeLayouts
import jp.rallelix.da.modules.feature.horoscope.HoroscopeResourceIds
import jp.rallelix.da.modules.feature.horoscope.databinding.FragmentHoroscopePalcy2021SettingNotificationBinding

class HoroscopePalcy2021SettingNotificationFragment :
    BaseFragment(HoroscopeLayouts.fragment_horoscope_palcy_2021_setting_notification) {

    private val binding by viewBinding(ViewBinder)

    override val palcyScreenType: PalcyScreenType
        get() = PalcyScreenType.Horoscope

    /**
     * Holds sign, date, type and question, which navigateToResult passes on unchanged to the
     * result screen.
     */
    private val args: HoroscopePalcy2021SettingNotificationArgs by navArgs()

    /**
     * This is the single exit used by back, the toolbar and the result button, so they all go to
     * the same place with the same arguments.
     */
    private fun navigateToResult() {
        findNavController().navigate(
            HoroscopePalcy2021SettingNotificationDirections.actionPalcy2021SettingNotificationToResult(
                sign = args.sign,
                date = args.date,
                type = args.type,
                question = args.question,
            )
        )
    }

    override fun onDestroyView() {
        // Cancels any image request that is still pending, so it does not finish into a view that
        // is being destroyed.
        binding.imageView.dispose()

        // Release click listeners so the destroyed view does not keep the fragment alive
        binding.settingsButton.setOnClickListener(null)
        binding.resultButton.setOnClickListener(null)

        // Runs after the cleanup, so the binding is still read while the view exists.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is tied to the view lifecycle, so it is removed with the view. It is
        // created enabled, so back opens the result screen instead of the usual back behaviour.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToResult()
            }
        })

        binding.toolbar.apply {
            setNavigationOnClickListener { navigateToResult() }
            // A progress of 1 draws the drawer icon fully turned into a back arrow.
            navigationIcon = DrawerArrowDrawable(context).apply { progress = 1f }
        }

        binding.settingsButton.setOnClickListener {
            dispatch(ActivityAction(requireActivity()))
        }

        binding.resultButton.setOnClickListener {
            navigateToResult()
        }

        binding.imageView.load(HoroscopeResourceIds.palcy_2021_ci_setting)
    }

    /**
     * Delegates to the generated bind function, giving viewBinding a (View) -> binding function
     * object.
     */
    private object ViewBinder : (View) -> FragmentHoroscopePalcy2021SettingNotificationBinding by FragmentHoroscopePalcy2021SettingNotificationBinding::bind
}
