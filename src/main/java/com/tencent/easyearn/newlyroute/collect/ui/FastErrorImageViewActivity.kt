/*
 * Shows the photos captured during one fast-error item's time window and lets the user go on to
 * pick an error link. onCreate reads the item from the intent bundle, builds the group's photo
 * folder path and wires the gallery. Each onResume then loads the item's record entries in the
 * background, turns them into file stems, and keeps the folder's image files whose stem matches.
 * The shared imageFileList backs the gallery adapter, and renderImage shows one entry of it in the
 * main view. The next button opens link selection, and its OK result is sent back to this screen's
 * caller.
 */
package com.tencent.easyearn.newlyroute.collect.ui

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.SDcardUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.newlyroute.R
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItem
import com.tencent.easyearn.newlyroute.persistence.repo.RecordItemRepo
import com.tencent.routebase.component.image_view.GalleryAdapter
import com.tencent.routebase.component.image_view.ImageViewRecyclerView
import com.tencent.routebase.component.image_view.NativeImageLoader
import com.tencent.routebase.storage.FileOperator
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FastErrorImageViewActivity : BaseActivity() {
    companion object {
        const val KEY_ERROR_ITEM = "KEY_ERROR_ITEM"
        const val KEY_ERROR_ITEM_BUNDLE = "KEY_ERROR_ITEM_BUNDLE"
        /**
         * Request code for link selection, matched again in onActivityResult.
         */
        const val REQUEST_CODE_SELECT_ERROR_LINK = 134
    }

    private var fastErrorItem: FastErrorLinkItem? = null

    /**
     * Filled in place by filterFiles, so the adapter's reference to this same list stays valid.
     */
    internal var imageFileList: MutableList<File>? = mutableListOf()
    internal lateinit var adapter: GalleryAdapter

    internal var progressDialog: ProgressDialog? = null
    internal var groupPath: String? = null

    /**
     * Location of the earliest record in the time window, passed on to the link selection screen.
     */
    private var startPoint: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.route_activity_fast_error_image_list)

        resolveIntent()

        // The adapter gets this exact list instance, so later clear/addAll calls become visible
        // after notifyDataSetChanged.
        adapter = GalleryAdapter(this, imageFileList)
        adapter.setOnItemClickLitener { view, position ->
            renderImage(position)
        }
        adapter.setHasStableIds(true)

        findViewById<ImageViewRecyclerView>(R.id.rvBottomList).setAdapter(adapter)
        findViewById<ImageViewRecyclerView>(R.id.rvBottomList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Scrolling the bottom strip also renders the item it scrolls to, not only a tap.
        findViewById<ImageViewRecyclerView>(R.id.rvBottomList).setOnItemScrollChangeListener { _, pos ->
            imageFileList?.let {
                renderImage(pos)
            }
        }
        findViewById<ImageView>(R.id.tvBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
            startLinkSelect()
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload runs on every resume, so coming back from link selection rebuilds the list.
        progressDialog = ProgressDialog.show(this, null, "正在加载...")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val list = getTargetFileNameList()
                filterFiles(groupPath, list)
                withContext(Dispatchers.Main) {
                    progressDialog?.dismiss()
                    // The coroutine runs in GlobalScope and can outlive the activity, so views are
                    // touched only while it is not destroyed.
                    if (!isDestroyed) {
                        adapter.notifyDataSetChanged()
                        if (imageFileList.isNullOrEmpty()) {
                            ToastUtil.toastStr("暂无已采集照片")
                        } else {
                            // The first photo in stem order is shown by default.
                            renderImage(0)
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT_ERROR_LINK && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            // The set ID comes from this screen's item, while the link ID is forwarded from the
            // selection result.
            intent.putExtra("key_select_error_set_id", fastErrorItem?.setID)
            intent.putExtra("key_select_error_link_id", data?.getStringExtra("key_select_error_link_id"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun resolveIntent() {
        // The item travels inside a nested bundle under KEY_ERROR_ITEM_BUNDLE, the same layout
        // startLinkSelect builds.
        val bundle = intent.getBundleExtra(KEY_ERROR_ITEM_BUNDLE)
        fastErrorItem = bundle?.getSerializable(KEY_ERROR_ITEM) as FastErrorLinkItem?
        this.groupPath = SDcardUtil.getDir(this) + File.separator + fastErrorItem?.packageID + File.separator + fastErrorItem?.groupID
    }

    /**
     * Returns null when no item was passed, which makes filterFiles return early and leave the
     * list empty.
     */
    internal fun getTargetFileNameList(): List<String>? = fastErrorItem?.let {
        val list = RecordItemRepo.instance().queryByTimeRange(it.groupID, it.startTime, it.endTime).toMutableList()
        // Sorting ascending by timestamp makes list[0] the earliest record, used for startPoint.
        list.sortWith(Comparator { first, second -> first.timeStamp.compareTo(second.timeStamp) })
        if (list.size > 0) {
            startPoint = LatLng(list[0].lat, list[0].lng)
        }
        // Keeps the name up to the first dot, e.g. "img_01.jpg" becomes "img_01", to match against
        // folder file stems.
        list.map { item ->
            item.image.substring(0, item.image.indexOf("."))
        }
    }

    /**
     * groupPath 照片文件夹路径， targetImageNames 相关照片文件名列表
     */
    internal suspend fun filterFiles(groupPath: String?, targetImageNames: List<String>?) {
        // An absent path or empty stem list leaves imageFileList untouched.
        if (groupPath.isNullOrEmpty() || targetImageNames.isNullOrEmpty()) {
            return
        }
        val files = FileOperator.listFiles(groupPath)
        val imageArray: MutableList<File> = files.toMutableList()
        if (imageArray.size < 0)
            return
        imageArray.filter {
            val filename = it.name
            // Accepts several suffixes, including ".dat" and ".dat.A-encrypted" files, for the
            // later stem match.
            filename.endsWith("jpg") || filename.endsWith("jpeg") || filename.endsWith("png") || filename.endsWith(".dat") || filename.endsWith(".dat.A-encrypted")
        }.filter {
            // Stem is cut at the first dot, so "img_01.dat.A-encrypted" gives "img_01".
            targetImageNames.contains(
                it.name.substring(
                    0,
                    it.name.indexOf(".")
                )
            )
        }.run {
            // Replaces the unfiltered listing with the filtered files, then sorts them by stem as
            // plain strings.
            imageArray.clear()
            imageArray.addAll(toMutableList())
            imageArray.sortWith(Comparator { o1, o2 ->
                o1.name.substring(0, o1.name.indexOf("."))
                    .compareTo(o2.name.substring(0, o2.name.indexOf(".")))
            })
            Unit
        }
        // The list shared with the adapter is only changed on the main thread.
        withContext(Dispatchers.Main) {
            imageFileList?.clear()
            imageFileList?.addAll(imageArray)
            adapter.notifyDataSetChanged()
        }
    }

    internal fun renderImage(position: Int) {
        // The bitmap comes from NativeImageLoader.aesDecryptForFile for the chosen file.
        findViewById<ImageView>(R.id.ivMainImage).setImageBitmap(NativeImageLoader.aesDecryptForFile(imageFileList?.get(position)))
        findViewById<ImageView>(R.id.ivMainImage).setAdjustViewBounds(true)
    }

    private fun startLinkSelect() {
        val intent = Intent(this, FastErrorLinkSelectActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(KEY_ERROR_ITEM, fastErrorItem)
        bundle.putParcelable("key_start_point", startPoint)
        intent.putExtra(KEY_ERROR_ITEM_BUNDLE, bundle)
        startActivityForResult(intent, REQUEST_CODE_SELECT_ERROR_LINK)
    }
}
