/*
 * Renders a paging load state in a row, showing a spinner while loading and a retry button with
 * error text on failure. Tapping retry invokes the callback given at construction.
 */
package com.tencent.easyearn.msg.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.useroperation.R

import kotlinx.android.synthetic.main.op_msg_header_state_item.view.*

class NetworkStateItemViewHolder(parent:ViewGroup,private val retryCallback: () -> Unit) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.op_msg_header_state_item, parent, false)) {

    init {
        itemView.retryBtn.setOnClickListener { retryCallback() }
    }

    fun bindTo(loadState: LoadState) {
        with(itemView) {
            progressBar.isVisible = loadState is LoadState.Loading
            retryBtn.isVisible = loadState is LoadState.Error
            // Shown only for an Error whose throwable has a non-blank message; Loading and
            // NotLoading hide it.
            errorMsg.isVisible = !(loadState as? LoadState.Error)?.error?.message.isNullOrBlank()
            errorMsg.text = (loadState as? LoadState.Error)?.error?.message
        }
    }
}
