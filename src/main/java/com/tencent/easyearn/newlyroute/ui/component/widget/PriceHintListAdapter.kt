/*
 * Binds price entries to rows showing a description and a price. Highlighted entries get a bold,
 * opaque black description, and the others get a normal-weight, translucent dark one. The list
 * starts empty and is swapped as a whole through refresh, which redraws every row.
 */
package com.tencent.easyearn.newlyroute.ui.component.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.network.model.PriceInfo

class PriceHintListAdapter(val context: Context) :
    RecyclerView.Adapter<PriceHintListAdapter.ViewHolder>() {

    /**
     * Empty until refresh is called, so getItemCount returns 0 and no rows are drawn before then.
     */
    var priceItems: List<PriceInfo> = ArrayList<PriceInfo>()

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val priceDesc: TextView = view.findViewById(R.id.priceDesc)
        val price: TextView = view.findViewById(R.id.price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.route_item_price, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.priceDesc.text = priceItems[position].name
        viewHolder.price.text = priceItems[position].value

        // Both branches set the colour and the typeface because row views are recycled. If only
        // the highlight case set them, a reused row could keep bold black text for an entry that
        // is not highlighted.
        if (priceItems[position].highlight) {
            viewHolder.priceDesc.setTextColor(Color.parseColor("#FF000000"))
            viewHolder.priceDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            // In the ARGB format, the leading B3 is the alpha value, 179 of 255, or about 70
            // percent opacity.
            viewHolder.priceDesc.setTextColor(Color.parseColor("#B317181A"))
            viewHolder.priceDesc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    override fun getItemCount(): Int {
        return priceItems.size
    }

    /**
     * The list is replaced by reference, not copied, and notifyDataSetChanged rebinds all visible
     * rows.
     */
    fun refresh(priceItems: List<PriceInfo>) {
        this.priceItems = priceItems
        notifyDataSetChanged()
    }

}
