package main.ClicFlyer.presentation.sortandfilter.sortfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import dagger.hilt.android.AndroidEntryPoint
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.databinding.SortFragmentBinding
import main.ClicFlyer.presentation.sortandfilter.FilterViewModel
import main.ClicFlyer.presentation.util.MethodsUtils

/**
 * Hilt generates Hilt_SortFragment as a subclass of BaseMainFragment that performs injection, so
 * this fragment extends the generated class and gets BaseMainFragment's members through it.
 */
@AndroidEntryPoint(BaseMainFragment::class)
class SortFragment : Hilt_SortFragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy alive.
     */
    private var _binding: SortFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, when _binding is set.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment and holds the selection that the observer mirrors onto the radio
     * buttons.
     */
    private val viewModel: SortViewModel by viewModels()

    /**
     * Scoped to the activity, so the sort code sent here is visible to other fragments of the same
     * activity.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()

    /**
     * The check listeners read their current flags from this field, not from viewModel.state.
     */
    val state = MutableLiveData(SortState())

  /**
   * The key into the session's saved sort values; it is null when there are no arguments or the
   * key is absent.
   */
  private  var fromScreen: String?=""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SortFragmentBinding.inflate(layoutInflater)
        // Runs before onViewCreated so fromScreen is set when previousSelectedData looks up the
        // saved value.
        getBundleValue()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTag()
        onClick()
        initObserver()
        previousSelectedData()

    }

    private fun getBundleValue() {
        val bundle = arguments
         fromScreen = bundle?.getString("fromScreen")

    }

    private fun setTag() {
        // These tags are the sort codes: each listener sends its button's tag to filterViewModel,
        // and previousSelectedData maps saved codes back to buttons by the same digits.
        binding.PopularityRB.tag = "1"
        binding.phlRB.tag = "2"
        binding.plhRB.tag = "3"
        binding.vslRB.tag = "4"
        binding.vlsRB.tag = "5"
    }

    private fun onClick(){

        // Each listener first sends a state in which only its own flag keeps its value from state
        // and every other flag is false, which clears the other options. If its flag was false, it
        // sends its tag and then sets the flag true. Example: checking phlRB with highToLow false
        // clears all flags, sends "2", then sets highToLow true.
        binding.PopularityRB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                state.value?.let {
                    (updateSortState(popularity = it.popularity))
                    if (!it.popularity) {
                        filterViewModel.setSortFilterData(binding.PopularityRB.tag.toString())
                        updateSortState(popularity = true)
                    }
                }
            }
        }

        binding.phlRB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                state.value?.let {
                    updateSortState(highToLow = it.highToLow)
                    if (!it.highToLow) {
                        filterViewModel.setSortFilterData(binding.phlRB.tag.toString())
                        updateSortState(highToLow = true)
                    }
                }
            }
        }

        binding.plhRB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                state.value?.let {
                    updateSortState(lowToHigh = it.lowToHigh)
                    if (!it.lowToHigh) {
                        filterViewModel.setSortFilterData(binding.plhRB.tag.toString())
                        updateSortState(lowToHigh = true)
                    }
                }
            }
        }

        binding.vslRB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                state.value?.let {
                    updateSortState(soonerToLater = it.soonerToLater)
                    if (!it.soonerToLater) {
                        filterViewModel.setSortFilterData(binding.vslRB.tag.toString())
                        updateSortState(soonerToLater = true)
                    }
                }
            }
        }
        binding.vlsRB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                state.value?.let {
                    updateSortState(laterToSooner = it.laterToSooner)
                    if(!it.laterToSooner) {
                        filterViewModel.setSortFilterData( binding.vlsRB.tag.toString())
                        updateSortState(laterToSooner = true)
                    }
                }
            }
        }

        // Sets each button's label from a localization key instead of a fixed string.
        MethodsUtils.setLocalizedText(binding.PopularityRB,"Popularity")
        MethodsUtils.setLocalizedText(binding.phlRB,"phl")
        MethodsUtils.setLocalizedText(binding.plhRB,"plh")
        MethodsUtils.setLocalizedText(binding.vslRB,"vsl")
        MethodsUtils.setLocalizedText(binding.vlsRB,"vls")
    }

    /**
     * Any flag left out defaults to false, so each call names the one option to keep and clears
     * the rest.
     */
    private fun updateSortState(
        popularity: Boolean = false,
        highToLow: Boolean = false,
        lowToHigh: Boolean = false,
        soonerToLater: Boolean = false,
        laterToSooner: Boolean = false
    ) {
        viewModel.onTriggerEvent(
            SortEvent.UpdateSortState(
                popularity, highToLow,
                lowToHigh, soonerToLater, laterToSooner
            )
        )
    }
    private fun initObserver(){
        // Pushes the view model's flags onto the buttons. A change of isChecked made here notifies
        // the check listeners in onClick again.
        viewModel.state.observe(viewLifecycleOwner){ state ->
            state?.let {
                updateImageViewBackground(
                    binding.plhRB,
                    it.lowToHigh)
                updateImageViewBackground(
                    binding.phlRB,
                    it.highToLow)
                updateImageViewBackground(
                    binding.PopularityRB,
                    it.popularity)
                updateImageViewBackground(
                    binding.vslRB,
                    it.soonerToLater)
                updateImageViewBackground(
                    binding.vlsRB,
                    it.laterToSooner)
            }
        }

    }
    /**
     * The parameter shadows the binding property, so only the button passed in is changed.
     */
    private fun updateImageViewBackground(binding: RadioButton, isCheck: Boolean) {
        binding.isChecked = isCheck
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    // Restores the sort option stored in the session for the calling screen.
    private fun previousSelectedData() {
        // The stored value is looked up by fromScreen; nothing is restored when it is null or
        // empty.
        val filterlist=sessionManager.state.value?.sortFilteredValue?.get(fromScreen)
        if (!filterlist.isNullOrEmpty()){
         // The codes are tested in the order 1 to 4, so a value holding several codes restores the
         // lowest. Any non-empty value without 1 to 4 restores laterToSooner. Example: a stored
         // "3" selects lowToHigh.
         if (filterlist.contains("1")){
             updateSortState(popularity = true)
         }
            else if(filterlist.contains("2")){
             updateSortState(highToLow = true)

         }
            else if(filterlist.contains("3")){
             updateSortState(lowToHigh = true)
         }
            else if(filterlist.contains("4")){
             updateSortState(soonerToLater = true)
         }
         else{
             updateSortState(laterToSooner = true)
         }
        }
    }
}
