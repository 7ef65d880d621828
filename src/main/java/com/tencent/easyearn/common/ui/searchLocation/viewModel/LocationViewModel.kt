package com.tencent.easyearn.common.ui.searchLocation.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.ui.searchLocation.Location
import com.tencent.easyearn.common.ui.searchLocation.LocationRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The UI writes only through insert and deleteAll, and reads only through allLocations.
 */
class LocationViewModel(private val repository: LocationRepository) : ViewModel() {

    // Using LiveData and caching what allLocations returns has several benefits:
    // - We can put an observer on the data (instead of polling for changes) and only update the
    //   UI when the data actually changes.
    // - Repository is completely separated from the UI through the ViewModel.
    val allLocations: LiveData<List<Location>> = repository.allLocations.asLiveData()

    /**
     * Launching a new coroutine to insert the data in a non-blocking way
     */
    fun insert(location: Location) = viewModelScope.launch {
        // Runs in viewModelScope, so a write still pending is cancelled when the ViewModel is
        // cleared; the returned Job lets callers wait for or cancel it.
        repository.insert(location)
    }

    /**
     * Like insert, it returns at once; allLocations reflects the change only after the repository
     * emits again.
     */
    fun deleteAll() = viewModelScope.launch {
        repository.deleteAll()
    }
}
