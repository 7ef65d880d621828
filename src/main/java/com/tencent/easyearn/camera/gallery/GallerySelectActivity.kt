/*
 * Lets the user pick up to a capped number of device images from a grid and returns their file
 * paths to the caller. Once storage permission is held, a cursor loader queries the media store
 * newest first, and bindPicsData fills dataList while keeping earlier picks by path. The adapter
 * holds the selection as index strings into dataList. Taps, the shared gallery view model's path
 * list and reloads all update that selection and then refresh the buttons through updateBtnTxt.
 * Confirm, or a confirmed preview, turns those indices back into paths for the result.
 */
package com.tencent.easyearn.camera.gallery

import android.Manifest
import android.database.Cursor
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

import com.tencent.easyearn.camera.gallery.detail.GalleryPicsDetail
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastObject
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.observable.GlobalViewModelScope
import com.tencent.easyearn.observable.injectGlobalViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

import kotlin.jvm.JvmStatic

/**
 *@Description  相册选取框
 *              相册列表界面  - 相册图片多选界面 - 单个图片预览和编辑
 */
class GallerySelectActivity : BaseCompatActivity() {

    /**
     * Filled by injectGlobalViewModel in initView, and it must not be read before that call,
     * because an uninitialized lateinit throws.
     */
    @GlobalViewModelScope(scopeName = "gallery")
    lateinit var galleryVM : GalleryModel

    /**
     * Backing list shared with the adapter and changed in place, so the grid shows new items only
     * after notifyDataSetChanged.
     */
    private val dataList = mutableListOf<PicData>()
    /**
     * Lazy, so the cap is read from the intent on first use, which is reached first from
     * updateBtnTxt in initView.
     */
    private val dataAdapter by lazy {  GalleryAdapter(this, dataList, selectCount)  }

    companion object {
        const val TAG  = "GallerySelectActivity"
        private const val STORAGE_REQUEST_CODE = 1
        private const val LOADER_PIC_ID = 2

        /**
         * Same value as STORAGE_REQUEST_CODE, but permission results and activity results arrive
         * through separate callbacks.
         */
        private const val DETAIL_REQUEST_CODE = 1

        const val MAX_SELECTED_COUNT = "max_select_pic_count"
        const val SELECTED_PIC_LIST = "selected_pic_list"

        @JvmStatic
        fun startGallery(ctx: FragmentActivity, maxCount : Int, requestCode: Int){
            val intent = Intent(ctx, GallerySelectActivity::class.java)
            intent.putExtra(MAX_SELECTED_COUNT, maxCount)
            ctx.startActivityForResult(intent, requestCode)
        }
    }


    private val selectCount by lazy {
         // Falls back to 9 when the launcher passed no count.
         intent!!.getIntExtra(MAX_SELECTED_COUNT, 9)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_gallery_grid_layout)
        // Images load only once storage access is held; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this@GallerySelectActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this@GallerySelectActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_REQUEST_CODE)
        } else {
            loaderManager.initLoader(LOADER_PIC_ID, null, loaderCallback)
        }
        // Runs in both branches, so the grid and buttons exist while the permission prompt is
        // pending.
        initView()
    }

    private fun initView(){
        updateBtnTxt()

        findViewById<TitleBar>(R.id.titleBar).setTitle("所有照片")
        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {
            finish()
        }

        dataAdapter.itemClicker = View.OnClickListener { v ->
            val holder = v?.tag as GalleryAdapter.ViewHolder
            val position = holder.indicatorCheckBox.tag as Int
            // Unchecking is always allowed, but checking is refused with a toast once the adapter
            // reports no room, for example at 9 of 9 picked.
            if(!holder.indicatorCheckBox.isChecked && !dataAdapter.isCanAdded()){
                ToastObject.toastStr("最多只能选择" + selectCount+ "张图片")
                return@OnClickListener
            }
            // The item's editStatus and the adapter's index selection both take the new checkbox
            // state so they stay in step.
            holder.indicatorCheckBox.isChecked = !holder.indicatorCheckBox.isChecked
            dataList[position].editStatus = holder.indicatorCheckBox.isChecked
            dataAdapter.updateSelectIndex(position, holder.indicatorCheckBox.isChecked)
            updateBtnTxt()
        }

        findViewById<GridView>(R.id.picGridView).adapter = dataAdapter

        findViewById<Button>(R.id.previewBtn).setOnClickListener {
            // Selection entries are position strings, and ones outside dataList are skipped, for
            // example "12" when there are 10 items.
            val selectDataList = dataAdapter.getSelectDataList()
            val paths = arrayListOf<String>()
            for (index in selectDataList){
                val idx = index.toInt()
                if(idx >=0 && idx < dataList.size){
                    paths.add(dataList[idx].url)
                }
            }
            //图片预览界面
            GalleryPicsDetail.startDetail(this@GallerySelectActivity, paths, selectCount, DETAIL_REQUEST_CODE)
        }


        //全局VM 监听选择列表
        injectGlobalViewModel()
        // Each emission is a set of paths matched against dataList to rebuild the index selection;
        // for example, {b} against [a, b, c] gives ["1"]. collectLatest drops an unfinished pass
        // when a newer list arrives.
        lifecycleScope.launch {
            galleryVM.asSelectListFlow.collectLatest {
                //更新选中图片
                val selectList = mutableListOf<String>()
                dataList.forEachIndexed { index, picData ->
                    if(it.contains(picData.url)){
                        selectList.add(index.toString())
                    }
                }
                LogUtils.d(TAG, JsonUtil.objectToJson(selectList))
                dataAdapter.updateSelectList(selectList)
                updateBtnTxt()
            }
        }

        findViewById<Button>(R.id.confirmBtn).setOnClickListener {
            onPicSelectedConfirm()
        }

    }

    /**
     * Builds the result from the current selection; with nothing selected no result is set, so the
     * caller receives the default canceled result.
     */
    private fun onPicSelectedConfirm(){
            val selectDataList = dataAdapter.getSelectDataList()
            val paths = arrayListOf<String>()
            for (index in selectDataList){
                val idx = index.toInt()
                if(idx >=0 && idx < dataList.size){
                    paths.add(dataList[idx].url)
                }
            }

            if(paths.isNotEmpty()){
                val data = Intent()
                val bundle = Bundle()
                data.putExtras(bundle)
                data.putStringArrayListExtra(SELECTED_PIC_LIST, paths)
                setResult(RESULT_OK, data)
            }
            finish()
    }

    private fun updateBtnTxt(){
        val selectDataList = dataAdapter.getSelectDataList()
        LogUtils.d(TAG, JsonUtil.objectToJson(selectDataList))
        if(selectDataList.isNotEmpty()){
            // For example, 3 picked with a cap of 9 shows "确定(3/9)".
            findViewById<Button>(R.id.confirmBtn).text = "确定(" + selectDataList.size+"/" + selectCount+")"
            findViewById<Button>(R.id.confirmBtn).isEnabled = true
            findViewById<Button>(R.id.previewBtn).isEnabled = true
        }else{
            findViewById<Button>(R.id.confirmBtn).text = "确定"
            findViewById<Button>(R.id.confirmBtn).isEnabled = false
            findViewById<Button>(R.id.previewBtn).isEnabled = false
        }
    }

    /**
     * Replaces the list after a load while keeping picks by path: a pick at old index 3 whose path
     * now sits at index 5 becomes "5", and paths no longer present are dropped. The old selection
     * is read before clear because its indices refer to the old list.
     */
    fun bindPicsData(datas : List<PicData>){
        val selectedUrls = dataAdapter.getSelectDataList().mapNotNull { dataList.getOrNull(it.toInt())?.url }
        dataList.clear()
        dataList.addAll(datas)
        val selectList = selectedUrls.mapNotNull { url ->
            val idx = dataList.indexOfFirst { it.url == url }
            if (idx >= 0) {
                dataList[idx].editStatus = true
                idx.toString()
            } else null
        }.toMutableList()
        dataAdapter.updateSelectList(selectList)
        dataAdapter.notifyDataSetChanged()
        updateBtnTxt()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_REQUEST_CODE) {
            // On denial no loader starts and the grid stays empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loaderManager.initLoader(LOADER_PIC_ID, null, loaderCallback)
            } else {
                Toast.makeText(this@GallerySelectActivity, "请打开存储空间权限", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK from the detail screen confirms with this screen's current selection and closes it
        // too.
        if(requestCode == DETAIL_REQUEST_CODE && resultCode == RESULT_OK){
            LogUtils.d(TAG , "detail conmfirm ")
            onPicSelectedConfirm()
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws the cells on return, for example after the detail screen changed the shared
        // selection.
        dataAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the media query so it no longer delivers results to this finished activity.
        loaderManager.destroyLoader(LOADER_PIC_ID)
    }

    private val loaderCallback = object : LoaderManager.LoaderCallbacks<Cursor> {

        private val IMAGE_PROJECTION = arrayOf(
            "_data",
            "_display_name",
            "_id",
        )

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            return CursorLoader(
                /* context = */this@GallerySelectActivity,
                /* uri = */MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                /* projection = */IMAGE_PROJECTION,
                /* selection = */null,
                /* selectionArgs = */null,
                /* sortOrder = */"${MediaStore.Images.Media.DATE_ADDED} DESC"
            )
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
            val count = data.count
            LogUtils.d(TAG, "the datas count is: $count")
            // An empty cursor leaves the current list and selection untouched.
            if (count > 0) {
                val imageList = mutableListOf<PicData>()
                data.moveToFirst()
                do {
                    // The file path column becomes the item's url; every new item starts
                    // unselected and bindPicsData re-marks the kept picks.
                    val imagePath = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]))
                    data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]))
                    imageList.add(PicData(imagePath, false))
                } while (data.moveToNext())

                bindPicsData(imageList)
            }
        }
        override fun onLoaderReset(loader: Loader<Cursor>) {
        }
    }

    /**
     * Created on first use, which happens in onCreate or in the permission callback.
     */
    private val loaderManager by lazy { LoaderManager.getInstance(this)}

}
