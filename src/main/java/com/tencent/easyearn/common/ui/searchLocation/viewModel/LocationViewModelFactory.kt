/*
 * Gives the ViewModel provider a LocationViewModel built over the given repository; that is the
 * only class it can create.
 */
package com.tencent.easyearn.common.ui.searchLocation.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tencent.easyearn.common.ui.searchLocation.LocationRepository

/**
 * Makes the search screen's LocationViewModel over the history repository.
 */
class LocationViewModelFactory(private val repository: LocationRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of LocationViewModel, such as ViewModel
        // itself. The cast below holds because this check passed; any other class ends in
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(LocationViewModel::class.java)) {
            return LocationViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class $modelClass")
    }
}
