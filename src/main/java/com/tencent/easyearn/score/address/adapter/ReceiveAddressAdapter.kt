/*
 * Binds ReceiveAddress items to row views and reports row taps and the default, edit and delete
 * buttons through optional callbacks. A null callback is simply skipped. The adapter keeps its own
 * list, replaced wholesale by updateAddresses and redrawn with notifyDataSetChanged. Each bind
 * reads from that list and installs fresh listeners that capture the row's address.
 */
package com.tencent.easyearn.score.address.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.logic.ext.hidePhoneNumber
import com.tencent.easyearn.score.address.model.ReceiveAddress
import com.tencent.easyearn.useroperation.R

class ReceiveAddressAdapter (
    private val onItemClicked : ((ReceiveAddress) -> Unit)? = null,
    private val onDefaultBtnClicked : ((ReceiveAddress) -> Unit)? = null,
    private val onEditBtnClicked: ((ReceiveAddress) -> Unit)? = null,
    private val onDeleteBtnClicked : ((ReceiveAddress) -> Unit)? = null,
) : RecyclerView.Adapter<ReceiveAddressViewHolder>() {
    /**
     * Filled only by updateAddresses; getItemCount and onBindViewHolder both index into it.
     */
    private val addresses = mutableListOf<ReceiveAddress>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiveAddressViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.op_score_item_receive_address, parent, false)
        return ReceiveAddressViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ReceiveAddressViewHolder, position: Int) {
        val address = addresses[position]
        // District and detail are joined with no separator; for example, district "A" and detail
        // "B 12" display as "AB 12".
        val completeAddress = "${address.district}${address.detailAddress}"
        holder.let {
            it.itemView.run {
                findViewById<TextView>(R.id.receiverTv).text = address.receiver
                findViewById<TextView>(R.id.phoneTv).text = address.phone.hidePhoneNumber()
                findViewById<TextView>(R.id.completeAddressTv).text = completeAddress
                findViewById<RadioButton>(R.id.defaultRb).isChecked = address.isDefault
            }
            // Listeners are set on every bind, replacing those from the view's previous use, so a
            // recycled row reports its current address.
            it.itemView.setAntiFastClickListener {
                onItemClicked?.invoke(address)
            }
            it.itemView.findViewById<RadioButton>(R.id.defaultRb).setAntiFastClickListener {
                onDefaultBtnClicked?.invoke(address)
                // After the callback, the radio button is forced back to the bound isDefault
                // value, so a tap never flips it by itself. It only changes once new data is bound
                // through updateAddresses.
                holder.itemView.findViewById<RadioButton>(R.id.defaultRb).isChecked = address.isDefault
            }
            it.itemView.findViewById<TextView>(R.id.editBtn).setAntiFastClickListener {
                onEditBtnClicked?.invoke(address)
            }
            it.itemView.findViewById<TextView>(R.id.deleteBtn).setAntiFastClickListener {
                onDeleteBtnClicked?.invoke(address)
            }
        }
    }

    override fun getItemCount(): Int {
         return addresses.size
    }

    /**
     * Copies the elements rather than keeping the caller's list, so later changes to that list do
     * not reach the adapter until the next call.
     */
    fun updateAddresses(addressList: List<ReceiveAddress>) {
        addresses.clear()
        addresses.addAll(addressList)
        notifyDataSetChanged()
    }
}
