/*
 * Wraps paging load states in NetworkStateItemViewHolder rows, which draw the state themselves.
 * Every holder receives the same retry callback.
 */
package com.tencent.easyearn.msg.view

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

/**
 * Header and footer of a paged list: a progress bar while a page loads, and the error with a
 * retry button when it fails. The retry callback is optional; without one the button does
 * nothing and a pull to refresh reloads the list.
 */
class PostsLoadStateAdapter(private val retry: () -> Unit = {}) :
    LoadStateAdapter<NetworkStateItemViewHolder>() {

    override fun onBindViewHolder(holder: NetworkStateItemViewHolder, loadState: LoadState) {
        holder.bindTo(loadState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): NetworkStateItemViewHolder {
        // The loadState argument is not used at creation. The state is handed over only when the
        // row is bound.
        return NetworkStateItemViewHolder(parent, retry)
    }
}
