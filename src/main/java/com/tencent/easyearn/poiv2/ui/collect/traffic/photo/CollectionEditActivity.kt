/*
 * Screen that switches a photo grid between mark, re-mark and cancel modes for one PictureData.
 * onCreate sets the layout and starts the inherited loadData. onDataLoaded derives markState from
 * mHasMarked, sets the label and feeds photos to PictureGridEditFragment. On its first call it
 * also adds the fragment and wires the listeners; later calls only rebind data. Clicks on the
 * label cycle markState and pass each new state to the fragment through updatePhotoPage.
 */
package com.tencent.easyearn.poiv2.ui.collect.traffic.photo

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R

class CollectionEditActivity : AbsCollectionActivity() {
    /**
     * Resolved lazily, so it must not be read before setContentView in onCreate.
     */
    private val selectOptTv: TextView by bindView(R.id.select_unselect_op)
    private val picFragment = PictureGridEditFragment()
    private var markState = STATE_MARK
    /**
     * Set after the first initData, so later onDataLoaded calls do not add the fragment a second
     * time.
     */
    private var isFragmentBinded = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window,resources.getColor(R.color.white))
        setContentView(R.layout.poi_collection_edit_layout)
        loadData()
    }

    /**
     * 初始化数据、界面
     * */

    private fun initData() {
        initFragment()

        selectOptTv.setOnClickListener(viewClicker)
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(viewClicker)

        bindPicFragment()

        picFragment.setTitleUpdateListener(object : PictureGridEditFragment.TitleUpdateListener {
            override fun onUpdateOpTvString(content: String) {
                selectOptTv.text = content
            }
        })
    }

    /**
     * Pushes the photo list and then the whole PictureData to the fragment; with a null picData
     * neither call runs.
     */
    private fun bindPicFragment() {
        picData?.let {
            picFragment.bindPicsData(it.mAllPhotoList)
        }
        picData?.let {
            picFragment.setPhotoData(it)
        }
    }

    private fun initFragment() {
        supportFragmentManager.beginTransaction().also {
            it.add(R.id.frag_content, picFragment)
            // Arguments are set before the transaction commits, so the fragment receives the
            // markState current at this point.
            picFragment.arguments = bundleOf("key_select" to markState)
            it.show(picFragment)
        }.commitAllowingStateLoss()
    }

    /**
     * 监听事件实例
     * */
    private val viewClicker = View.OnClickListener { v: View ->
        when (v.id) {
            R.id.select_unselect_op -> {
                // From MARK or RE_MARK the label switches to cancel; from CANCEL it returns to one
                // of the two marking states.
                when (markState) {
                    STATE_RE_MARK -> {
                        selectOptTv.text = "取消"
                        markState = STATE_CANCEL
                    }

                    STATE_MARK -> {
                        selectOptTv.text = "取消"
                        markState = STATE_CANCEL
                    }

                    else -> {
                        // Only null-ness decides here. A null picData or a null lookup result
                        // gives STATE_MARK; any non-null result, even false, gives STATE_RE_MARK.
                        if (picData?.run {
                                    PoiTaskDAL.isTrafficRoadMiddleExists(mOrderId)
                                } == null) {
                            markState = STATE_MARK
                            selectOptTv.text = "标记"
                        } else {
                            markState = STATE_RE_MARK
                            selectOptTv.text = "重新标记"
                        }
                    }
                }
                picFragment.updatePhotoPage(markState)
            }

            R.id.backBtn -> {
                finish()
            }

        }

    }

    companion object {
        const val STATE_MARK = 0
        const val STATE_RE_MARK = 1
        const val STATE_CANCEL = 2
    }

    override fun onDataLoaded() {
        try {
            // A null picData or mHasMarked throws here, and the catch only prints it, so nothing
            // below runs and the screen is never initialized.
            markState = when (picData?.mHasMarked!!) {
                true -> {
                    STATE_RE_MARK
                }
                false -> {
                    STATE_MARK
                }
            }
            when (markState) {
                STATE_RE_MARK -> {
                    selectOptTv.text = "重新标记"
                }

                STATE_MARK -> {
                    selectOptTv.text = "标记"
                }
            }
            // On the first call this binds data before initFragment has added the fragment.
            picData?.mAllPhotoList?.run {
                picFragment.bindPicsData(this)
            }
            if (!isDestroyed) {
                if (commonLoadingDialog.isShowing) {
                    commonLoadingDialog.dismiss()
                }
            }
            // 绑定过了 只需要修改数据即可
            if (isFragmentBinded) {
                bindPicFragment()
                return
            }
            // initData calls bindPicFragment again, so on the first call mAllPhotoList is bound
            // once here and once inside it.
            initData()
            isFragmentBinded = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Lazily looks up a view of the given id on first access
    inline fun <reified ViewType : View> bindView(res: Int): Lazy<ViewType> = lazy {
        findViewById<ViewType>(res)
    }
}
