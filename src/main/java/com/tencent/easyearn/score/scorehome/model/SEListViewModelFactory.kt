/*
 * Builds SEListViewModel through the saved-state factory, with no default arguments. The
 * SavedStateHandle the framework supplies is not passed to the model.
 */
package com.tencent.easyearn.score.scorehome.model

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Makes the score event list model for a screen (an activity or fragment that owns saved state).
 */
class SEListViewModelFactory(owner: SavedStateRegistryOwner) :
    AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom accepts SEListViewModel or any supertype of it. Any other class reaches
        // the throw.
        if (modelClass.isAssignableFrom(SEListViewModel::class.java)) {
            return SEListViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
