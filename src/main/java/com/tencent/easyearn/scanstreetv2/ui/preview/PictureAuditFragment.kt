/*
 * Shows a grid of PicInfoItem pictures and opens StreetPicsDetail at the tapped position. Callers
 * push items in through bindPicDatas, which replaces the contents of dataList. The adapter built
 * in initView reads that same list, so a refresh only needs notifyDataSetChanged. Because the
 * instance is retained, dataList outlives view recreation, and each new view gets a fresh adapter
 * over it.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import androidx.fragment.app.Fragment

import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.ui.preview.detail.StreetDataManager
import com.tencent.easyearn.scanstreetv2.ui.preview.detail.StreetPicsDetail

class PictureAuditFragment : Fragment() {

    companion object{
        const val TAG = "PictureAuditFragment"

    }

    private val dataList : ArrayList<PicInfoItem> = arrayListOf()
    private lateinit var dataAdapter: PictureAuditAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so dataList, across configuration changes; only the view is
        // rebuilt.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.street_result_verify_pic_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {
        val gridView = view!!.findViewById<GridView>(R.id.picGridView)
        dataAdapter = PictureAuditAdapter(activity,dataList)
        gridView.adapter = dataAdapter
        gridView.setOnItemClickListener{viewParent,view,index,id ->
            val intent = Intent()
            intent.putExtra("EXTRA_KEY_PIC_SELECTED_INDEX",index)
            intent.setClass(context!!,StreetPicsDetail::class.java)
            activity?.startActivity(intent)
            // Hands the whole list to StreetDataManager under the key "street", alongside the
            // index sent in the intent.
            StreetDataManager.ref("street",dataList)
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.d(TAG, " is hiden: $hidden")
        // Refreshes when the fragment is shown again; the isInitialized check avoids touching the
        // adapter before onViewCreated has run.
        if (isAdded && !hidden && ::dataAdapter.isInitialized) {
            dataAdapter.notifyDataSetChanged()
        }
    }

    fun bindPicDatas(datas:List<PicInfoItem>){
        LogUtils.d(TAG,"the datas is: ${JsonUtil.objectToJson(datas)}")
        dataList.clear()
        dataList.addAll(datas)
        // Needs the view to exist already: if this is called before onViewCreated, the !! and the
        // lateinit adapter both throw.
        val gridView = view!!.findViewById<GridView>(R.id.picGridView)
        gridView.adapter = dataAdapter
        if (isAdded){
            dataAdapter.notifyDataSetChanged()
        }
    }





}
