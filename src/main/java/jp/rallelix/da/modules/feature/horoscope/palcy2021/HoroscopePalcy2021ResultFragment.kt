/*
 * Shows the horoscope result screen as one vertical Groupie list: the result item first, then one
 * row per recommended comic, then the fortune teller card. All of these are built from navigation
 * arguments in onViewCreated. The back button and the toolbar arrow both finish the whole
 * activity, while the toolbar menu navigates to the detail screen with the same horoscope id and
 * type. Comic taps go through one listener that tracks an analytics event and dispatches a comic
 * detail action. The shared HoroscopeViewModel is notified every time the screen resumes.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.xwray.groupie.GroupieAdapter

import actions.ComicDetailAction
import analytics.HoroscopeEvent
import base.BaseFragment

import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.horoscope.HoroscopeLayouts
import jp.rallelix.da.modules.feature.horoscope.HoroscopeViewModel
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.feature.horoscope.databinding.FragmentHoroscopeSpoonfulTopBinding
import jp.rallelix.da.modules.model.palcy.ComicShrink

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

internal class HoroscopePalcy2021ResultFragment :
    BaseFragment(HoroscopeLayouts.fragment_horoscope_spoonful_top) {
    override val palcyScreenType: PalcyScreen.PalcyScreenType
        get() = PalcyScreen.PalcyScreenType.HoroscopeResult

    private val binding by viewBinding(BindingInflater)
    /**
     * sharedViewModel returns the instance scoped to the hosting activity, so other fragments of
     * that activity see the same HoroscopeViewModel.
     */
    private val viewModel: HoroscopeViewModel by sharedViewModel()
    private val args: HoroscopePalcy2021ResultFragmentArgs by navArgs()

    override fun onResume() {
        super.onResume()
        viewModel.notifyResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is registered with viewLifecycleOwner, so it is removed when the view is
        // destroyed. It is enabled from the start, so a back press closes the activity instead of
        // popping a navigation destination.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            },
        )

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        binding.toolbar.navigationIcon =
            DrawerArrowDrawable(binding.toolbar.context).apply {
                // A progress of 1 draws the drawable in its arrow state, which matches the
                // finish-on-click behaviour set just above.
                progress = 1.0f
            }
        binding.toolbar.inflateMenu(R.menu.menu_horoscope_palcy2021_result)
        binding.toolbar.setOnMenuItemClickListener {
            // Returning true marks the click as handled; any other menu id returns false so the
            // click is not consumed.
            when (it.itemId) {
                R.id.menuDetail -> {
                    findNavController().navigate(
                        HoroscopePalcy2021ResultFragmentDirections.actionPalcy2021ResultFragmentToPalcy2021DetailFragment(
                            horoscopeId = args.horoscopeId,
                            type = args.type,
                        ),
                    )
                    true
                }
                else -> false
            }
        }
        val result = args.result
        val fortuneteller = args.fortuneteller
        val adapter = GroupieAdapter()
        adapter.add(HoroscopePalcy2021ResultItem(result))
        // map keeps the order of recommendComics. If the list is empty, no comic rows are added
        // and the fortune teller card follows the result item directly.
        adapter.addAll(
            result.recommendComics.map {
                HoroscopePalcy2021ResultComicItem(
                    comicShrink = it,
                    listener = listeners,
                )
            },
        )
        adapter.add(HoroscopePalcy2021FortunetellerItem(fortuneteller = fortuneteller))
        binding.recyclerView.apply {
            setVertical()
            this.adapter = adapter
        }
    }

    /**
     * This is a property initializer, so the object exists as soon as the fragment is constructed,
     * before onViewCreated passes it to every comic row.
     */
    private val listeners = object : HoroscopePalcy2021ResultComicItem.ComicClickListener {
        override fun onComicClick(comicShrink: ComicShrink) {
            // The event is tracked before dispatch, so it is recorded even if requireActivity
            // throws while the action is being built.
            HoroscopeEvent.ComicClick(comicShrink).track()
            dispatch(
                ComicDetailAction.create(
                    activity = requireActivity(),
                    id = comicShrink.id,
                ),
            )
        }
    }

    companion object {
        /**
         * A named object is used in place of a lambda, giving viewBinding one shared function that
         * binds the existing fragment view to the generated binding class.
         */
        private object BindingInflater : (View) -> FragmentHoroscopeSpoonfulTopBinding {
            override fun invoke(view: View): FragmentHoroscopeSpoonfulTopBinding =
                FragmentHoroscopeSpoonfulTopBinding.bind(view)
        }
    }
}
