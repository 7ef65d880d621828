/*
 * Shows a grid of roadOrderDetailPic entries and, on tap, opens ShowPictureActivity over the whole
 * list, starting at the tapped index. bindPicDatas replaces dataList in place, and the adapter
 * from initView reads that same list, so notifyDataSetChanged is enough to redraw. The retained
 * instance keeps dataList, while each new view gets its own adapter.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

import androidx.fragment.app.Fragment

import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.upload.sign.PreSignManager

import ralsaRix.roadOrderDetailPic

import java.net.URLEncoder

class PictureVerifyFragment : Fragment() {

    companion object{
        const val TAG = "PictureVerifyFragment"

        const val DOOR_PLATE_TYPE = 1

        const val INVALID_PIC_TYPE = 2
    }

    private val dataList : MutableList<roadOrderDetailPic> = arrayListOf()
    private lateinit var dataAdapter: PictureVerifyAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        dataAdapter = PictureVerifyAdapter(activity,dataList)
        gridView.adapter = dataAdapter
        gridView.setOnItemClickListener{viewParent,view,index,id ->
            val bigPicPath = dataList[index].url
            bigPicPath.replace(".poi.poi",".poi")
            // Rebuilt on every tap, so each URL carries whatever PreSignManager.sSignature holds
            // at that moment.
            val picList = arrayListOf<PictureBean>()
            // Build a signed picture entry for every item
            dataList.forEach {
                // Collapses a doubled ".poi.poi" suffix to ".poi"; e.g. "a.poi.poi" becomes
                // "a.poi", while "a.poi" is left as is.
                val bigPic = it.url.replace(".poi.poi",".poi")
                // The signature is URL-encoded so characters such as '+' or '=' survive as a query
                // value, then appended after "?sign=".
                val encode = URLEncoder.encode(PreSignManager.sSignature,"utf-8")

                LogUtils.d(TAG,bigPic)
                val bean = PictureBean.Builder()
                        .encrypted(false)
                        .localUrl(bigPic + "?sign=" + encode)
                        .build()
                picList.add(bean)
            }

            // Positions in picList match dataList, so index opens the tapped picture first.
            ShowPictureActivity.launch(activity, picList, index, -1, -1, false)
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

    fun bindPicDatas(datas:List<roadOrderDetailPic>){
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
