/*
 * Holds the nearby screen's search text and chosen location; update methods write the private
 * holders, and observers read the read-only views.
 */
package main.ClicFlyer.presentation.nearBy

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class CurrentLocationViewModel
@Inject
constructor(
) : ViewModel (){

    // Starts empty, while latLang has no value until updateLatLang first runs.
    private val _searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    private val _latLang = MutableLiveData<LatLng>()
    val searchQuery:  StateFlow<String>  get() = _searchQuery
    val latLang: LiveData<LatLng> get() = _latLang

    fun updateSearchQuery(query: String){
        _searchQuery.value = query
    }

    fun updateLatLang(latLng: LatLng){
        // Setting value must happen on the main thread.
        _latLang.value = latLng
    }


}
