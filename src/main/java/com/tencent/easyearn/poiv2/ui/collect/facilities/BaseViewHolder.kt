/*
 * Caches the child views of one RecyclerView row by id, so repeated binds skip findViewById.
 */
package com.tencent.easyearn.poiv2.ui.collect.facilities

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of the indicator menus: finds the row's child views by id once and keeps them.
 */
class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        // The cast is unchecked, so a caller asking for the wrong view type fails where the result
        // is used.
        return view as T
    }
}
