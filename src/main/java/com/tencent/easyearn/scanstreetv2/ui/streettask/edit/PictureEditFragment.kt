/*
 * Shows street-collection pictures in a three-column grid and lets the user check pictures while
 * edit mode is on. The host fills the grid through initPicDatas and switches checkboxes on or off
 * through isEditMode; both go through one lazily built adapter that holds the same dataList
 * instance. Checkbox changes are written back into that shared list as editStatus, and then the
 * grid is redrawn.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import com.tencent.easyearn.util.DensityUtil

import kotlinx.android.synthetic.main.street_collection_pic_edit_layout.*

class PictureEditFragment : Fragment() {

    companion object {
        const val TAG = "PictureEditFragment"
    }

    // Setting this forwards the value to the adapter, which redraws every cell. Reading
    // dataAdapter here builds it on first use with activity!!, so the fragment must already be
    // attached when this is set.
    var isEditMode: Boolean = false
        set(value) {
            field = value
            dataAdapter.updateEditMode(isEditMode)
        }

    // The adapter keeps this exact list, so it is changed in place rather than replaced; a new
    // list would never reach the adapter.
    private val dataList = mutableListOf<StreetTaskCollectPicDTO>()
    private val dataAdapter by lazy {
        PicturesEditAdapter(activity!!, dataList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.street_collection_pic_edit_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        picRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        picRecyclerView.itemAnimator = DefaultItemAnimator()
        // Each cell gets a 5 dp gap, converted to pixels for the current screen density.
        picRecyclerView.addItemDecoration(SpacesItemDecoration(DensityUtil.dip2px(5F)))
        dataAdapter.setCheckListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            // the checkbox tag holds the adapter position of the picture
            val position = buttonView.tag as Int
            if (isChecked) {
                // An editStatus of 1 marks the picture as checked and 0 as unchecked; the adapter
                // restores the checkbox from it on every bind.
                dataList[position].editStatus = 1
            } else {
                dataList[position].editStatus = 0
            }
            // A full redraw rebinds every cell, so each checkbox is set again from the editStatus
            // just written.
            dataAdapter.notifyDataSetChanged()
        })
        picRecyclerView.adapter = dataAdapter
    }

    // Adds left, right and bottom spacing to every cell. Only the cell at adapter position 0 also
    // gets top spacing, so with three columns positions 1 and 2 in the first row have none.
    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space
            }
        }
    }

    fun initPicDatas(datas: List<StreetTaskCollectPicDTO>) {
        LogUtils.d(TAG, "the datas is: ${JsonUtil.objectToJson(datas)}")
        // An empty list is ignored, so the pictures already shown stay in place rather than being
        // cleared.
        if (datas.isNotEmpty()) {
            dataList.clear()
            dataList.addAll(datas)
            dataAdapter.notifyDataSetChanged()
        }
    }
}
