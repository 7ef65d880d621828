/*
 * Shows route groups as numbered rows and opens a picture screen for the one tapped. refresh swaps
 * in a new list, and each bound row builds its label from its 1-based position. Tapping a row
 * sends that group's trackUrl, trackId and the same label to GroupPictureActivity as intent
 * extras.
 */
package com.tencent.easyearn.newlyroute.ui.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.network.model.GroupInfo
import com.tencent.easyearn.newlyroute.ui.list.audit.GroupPictureActivity

class GroupListAdapter(val context: Context) : RecyclerView.Adapter<GroupListAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until refresh supplies data.
     */
    var groups: List<GroupInfo> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.route_item_group, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {

        // The label is position + 1, so position 0 shows as 路段1. The same text is sent as the
        // title extra below.
        viewHolder.name.text = "路段${i+1}"

        viewHolder.path.setOnClickListener {
            val intent = Intent()
            intent.setClass(context, GroupPictureActivity::class.java)
            intent.putExtra("url", groups[i].trackUrl)
            intent.putExtra("trackId", groups[i].trackId)
            intent.putExtra("title", "路段${i+1}")
            context.startActivity(intent)
        }

    }

    override fun getItemCount(): Int = groups.size

    fun refresh(groups: List<GroupInfo>) {
        this.groups = groups
        // Redraws the whole list with no per-item diffing, so every visible row binds again.
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.line_name)
        val path: RelativeLayout = view.findViewById(R.id.path)

    }
}
