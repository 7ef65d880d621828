/*
 * A base adapter in which each subclass chooses a layout per row, binds it and reacts to taps,
 * while the inflation and click wiring are shared here.
 */
package com.tencent.easyearn.poiv2.ui.collect.facilities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter of an indicator (pop-up) menu: each row is inflated from getLayoutID(position),
 * filled in onBindView and reports taps through onItemClick.
 */
abstract class CollectionIndicatorAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    abstract fun getLayoutID(position: Int): Int

    abstract fun onBindView(holder: BaseViewHolder, position: Int)

    abstract fun onItemClick(v: View, position: Int)

    /**
     * The row's layout id doubles as its view type, so rows of different layouts are not mixed up
     * when recycled.
     */
    override fun getItemViewType(position: Int): Int = getLayoutID(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType arrives as a layout id because getItemViewType returns getLayoutID, so it can
        // be inflated directly; attachToRoot false leaves adding the row to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        onBindView(holder, position)
        // The position is read from adapterPosition at tap time rather than captured at bind, so a
        // row that has moved reports its current index. NO_POSITION, for example during removal,
        // is ignored.
        holder.itemView.setOnClickListener { v ->
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick(v, pos)
            }
        }
    }
}
