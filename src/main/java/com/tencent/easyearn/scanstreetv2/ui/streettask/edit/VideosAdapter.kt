/*
 * Declares a RecyclerView adapter over a list of files, with a holder type that wraps a single
 * view and an empty bind step, so no row content is set from the files.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.io.File

class VideosAdapter(context: Context?, datats: List<File>) : RecyclerView.Adapter<VideosAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideosAdapter.ViewHolder {
        return VideosAdapter.ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: VideosAdapter.ViewHolder, position: Int) {

    }

    /**
     * The holder looks up no child views and only keeps the view it is given.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
