/*
 * Builds the horoscope top screen as a list that shows a loading row until the shared view model
 * delivers a successful detail. It then picks one of three outcomes. With no profile, it lists the
 * top image, the daily entry, an optional monthly comic and the fortuneteller. With a profile but
 * no result, it shows a retry row. With both, it moves on to the result screen. The fetch runs on
 * every resume, and the observer is attached once the view exists, so each fetched value passes
 * through the same branching.
 */
package jp.rallelix.da.modules.feature.horoscope.palcy2021

import actions.OpenComicAction
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import jp.rallelix.da.modules.core.extensions.setVertical
import jp.rallelix.da.modules.core.extensions.viewBinding
import jp.rallelix.da.modules.core.interfaces.PalcyScreen
import jp.rallelix.da.modules.core.interfaces.dispatch
import jp.rallelix.da.modules.feature.horoscope.HoroscopeViewModel
import jp.rallelix.da.modules.feature.horoscope.R
import jp.rallelix.da.modules.feature.horoscope.databinding.FragmentHoroscopeSpoonfulTopBinding
import jp.rallelix.da.modules.model.palcy.ComicShrink
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopePalcy2021Detail
import jp.rallelix.da.modules.model.palcy.horoscopes.HoroscopeProfileV2
import loading.LoadingItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import retry.RetryItem
import tracking.HoroscopeEvent

class HoroscopePalcy2021TopFragment :
    BaseFragment(R.layout.fragment_horoscope_spoonful_top),
    HoroscopePalcy2021TopMonthlyItem.Listener,
    HoroscopePalcy2021TopDailyItem.Listener {
    private val binding by viewBinding { FragmentHoroscopeSpoonfulTopBinding.bind(it) }
    /**
     * Koin's sharedViewModel scopes this to the activity, so other fragments in the same activity
     * get this same instance and its fetched detail.
     */
    private val viewModel: HoroscopeViewModel by sharedViewModel()
    private val groupieAdapter = GroupieAdapter()
    override val palcyScreenType: PalcyScreen.PalcyScreenType
        get() = PalcyScreen.PalcyScreenType.Horoscope

    override fun onResume() {
        super.onResume()

        // Refetches on every resume. Coming back from the profile screen therefore reloads the
        // detail, which can now hold a result and trigger navigation to the result screen.
        viewModel.fetchPalcy2021()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back closes the whole activity instead of popping the navigation stack. The callback is
        // bound to the view lifecycle, so it is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )

        with(binding.toolbar) {
            setNavigationOnClickListener { requireActivity().finish() }
            // A progress of 1 draws the drawable fully as an arrow rather than a hamburger.
            navigationIcon = DrawerArrowDrawable(context).apply { progress = 1f }
        }
        with(binding.recyclerView) {
            setVertical()
            adapter = groupieAdapter
        }
        updatePalcy2021()
    }

    fun updatePalcy2021() {
        // The loading row stays until a success value arrives, because non-success values fall
        // through the check below without updating the list.
        groupieAdapter.update(listOf(LoadingItem()))
        viewModel.palcy2021Detail.observe(viewLifecycleOwner) { value ->
            if (value.isSuccess()) {
                val shownData = value.requireData()
                // A missing profile takes priority. Only when a profile exists does a missing
                // result mean retry, and only both present leads to navigation.
                if (shownData.profile == null) {
                    // No profile yet: show the top page contents
                    groupieAdapter.update(mutableListOf<Group>().also {
                        it.add(HoroscopePalcy2021TopImageItem())
                        it.add(HoroscopePalcy2021TopDailyItem(shownData, this))
                        // The monthly row appears only when a comic is present. With no comic, the
                        // list has three rows instead of four.
                        shownData.monthlyHoroscopeComic?.let { comic ->
                            it.add(HoroscopePalcy2021TopMonthlyItem(comic, this))
                        }
                        it.add(HoroscopePalcy2021FortunetellerItem(shownData.fortuneteller))
                    })
                } else if (shownData.result == null) {
                    // The retry row shows loading again and refetches. The observer stays
                    // registered, so the new value comes back through these same branches.
                    groupieAdapter.update(listOf(RetryItem {
                        groupieAdapter.update(listOf(LoadingItem()))
                        viewModel.fetchPalcy2021()
                    }))
                } else {
                    // Both values were already checked by the branches above; requireNotNull only
                    // turns them into non-null types for the navigation arguments.
                    val profile = requireNotNull(shownData.profile)
                    val result = requireNotNull(shownData.result)
                    findNavController().navigate(
                        HoroscopePalcy2021TopFragmentDirections.actionPalcy2021TopFragmentToPalcy2021ResultFragment(
                            result,
                            shownData.fortuneteller,
                            profile,
                            shownData.question
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens profile entry with an empty profile and the question taken from the tapped detail.
     */
    override fun tapDailyHoroscope(detail: HoroscopePalcy2021Detail) {
        findNavController().navigate(
            HoroscopePalcy2021TopFragmentDirections.actionPalcy2021TopFragmentToPalcy2021ProfileFragment(
                HoroscopeProfileV2.empty(),
                detail.question
            )
        )
    }

    /**
     * Records the tap event first, then opens the comic by its id through the activity.
     */
    override fun tapMonthlyComic(comicShrink: ComicShrink) {
        HoroscopeEvent.TapMonthlyComic.track()
        dispatch(OpenComicAction.create(requireActivity(), comicShrink.id))
    }
}
