/*
 * Shows a payment breakdown in which the first entry is a total and the rest are detail rows.
 * getItemViewType returns 0 for position 0 and 1 otherwise. onCreateViewHolder inflates the total
 * or detail layout by that type, and onBindViewHolder casts the holder back by the same type. Both
 * kinds show the amount (digital) in a font loaded from the app's assets, and detail rows also
 * show title and desc.
 */
package com.tencent.easyearn.newlyroute.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.network.model.PaymentDetail

class IncomeItemAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Element 0 is drawn as the total whatever it holds.
     */
    var data: List<PaymentDetail> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = if (viewType == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.route_item_total_price, parent, false)
            ViewHolder1(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.route_item_income_detail, parent, false)
            ViewHolder2(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val detail = data[i]

        // The font file is looked up in the app's assets by this exact name on every bind.
        val price = Typeface.createFromAsset(context.assets, "dinpro-bold.otf")

        // Branching on itemViewType matches the holder class chosen in onCreateViewHolder, which
        // is why the casts hold.
        if (holder.itemViewType == 0) {
            (holder as ViewHolder1).price.typeface = price
            holder.price.text = detail.digital
        } else {

            (holder as ViewHolder2).price.typeface = price
            holder.title.text = detail.title
            holder.detail.text = detail.desc
            holder.price.text = detail.digital
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Replaces the list and binds every row again. The new first element becomes the total row.
     */
    fun refresh(data: List<PaymentDetail>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a list of 3 gives types 0, 1, 1: one total row followed by two detail rows.
        return if (position == 0) 0 else 1
    }

    class ViewHolder1(val view: View) : RecyclerView.ViewHolder(view) {
        val price: TextView = view.findViewById(R.id.price)
    }

    class ViewHolder2(val view: View) : RecyclerView.ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.title)
        val price: TextView = view.findViewById(R.id.price)
        val detail: TextView = view.findViewById(R.id.detail)

    }
}
