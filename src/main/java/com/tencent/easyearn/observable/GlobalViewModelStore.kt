/*
 * Keeps one ViewModelStore and the set of bound activities. Each bind adds a lifecycle observer,
 * and that observer's destroy event shrinks the set.
 */
package com.tencent.easyearn.observable

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A ViewModel store shared by the activities that inject a global view model under one scope
 * name. It lives as long as one of its bound activities does: when the last one is destroyed
 * (and not only recreated for a configuration change) the view models are cleared.
 */
class GlobalViewModelStore : ViewModelStoreOwner {
    private val store = ViewModelStore()
    private val hosts = HashSet<ComponentActivity>()

    override fun getViewModelStore(): ViewModelStore = store

    /** Ties the store's life to the activity's. */
    fun bindHost(host: ComponentActivity) {
        // A host already in the set returns here, so it never gets a second observer.
        if (!hosts.add(host)) return
        host.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                hosts.remove(host)
                // With hosts A and B, destroying A leaves B and keeps the models. Destroying B
                // after that, outside a configuration change, clears them.
                if (hosts.isEmpty() && !host.isChangingConfigurations) {
                    store.clear()
                }
            }
        })
    }
}
