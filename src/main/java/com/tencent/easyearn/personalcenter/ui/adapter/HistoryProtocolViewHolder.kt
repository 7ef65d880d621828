/*
 * A plain holder for one history-protocol row; the adapter looks up the row's child views itself.
 */
package com.tencent.easyearn.personalcenter.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HistoryProtocolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
