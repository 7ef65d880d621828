/*
 * A plain holder for a row view; the adapter finds the child views itself at bind time.
 */
package com.tencent.easyearn.score.address.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ReceiveAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
