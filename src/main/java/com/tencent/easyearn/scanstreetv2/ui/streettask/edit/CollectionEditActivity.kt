/*
 * Shows a street collection's photos and videos in two tabs and lets the user filter photos,
 * switch to batch edit mode and confirm the edit. onResume calls loadData every time. The first
 * onDataLoaded splits mTotalList into photos and videos, builds the tabs, fragments, listeners and
 * sort labels, then sets isFragmentBinded. Later loads only rebind the photo list with the current
 * sort type. The fields currentIndex, isBatchState, isShowSortView and currentSortType together
 * decide what the batch button, sort panel, video tab and confirm bar show.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.CheckableLinearLayout
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.MultiSelectFilterView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.ui.preview.PicInfoItem
import com.tencent.easyearn.scanstreetv2.ui.preview.VideoAuditFragment
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL
import com.tencent.easyearn.streetbasev2.track.StreetTracker

import java.io.File

/**
 * 在街景收集详情基础上支持修改
 */
class CollectionEditActivity : AbsCollectionActivity() {
    companion object {
        const val TAG = "CollectionEditActivity"

        /**
         * These values are stored as the tab views' tags, read back in onSingleSelected and
         * compared with currentIndex.
         */
        const val TAB_PIC = 0
        const val TAB_VIDEO = 1
    }

    //0:全部，1：无门牌，2：门牌
    enum class PicSortType(val value: Int) {
        /**
         * value is never read here; bindPicFragment and PictureGridEditFragment receive the enum
         * constant itself.
         */
        All(0),
        NORMAL(1),
        DOORPLATE(2)
    }

    /**
     * The batch button is enabled only on the photo tab (index 0). On the video tab it is greyed
     * out and disabled, so batch mode cannot start there.
     */
    private fun setCurrentIndex(value: Int) {
        currentIndex = value
        if (currentIndex == 0) {
            batchOptTv.setTextColor(resources.getColor(R.color.common_selected_color))
            batchOptTv.isEnabled = true
        } else {
            batchOptTv.setTextColor(resources.getColor(R.color.street_disable_color))
            batchOptTv.isEnabled = false
        }
    }

    /**
     * Entering batch mode puts the photo fragment in edit mode, hides the confirm bar, disables
     * the video tab so the user stays on photos, and closes the sort panel. Leaving it shows the
     * confirm bar only when collectState is above 3 and not 5: state 4 shows it, while 3 and 5
     * hide it.
     */
    private fun setBatchState(value: Boolean) {
        isBatchState = value
        picFragment.isEditMode = value
        batchOptTv.setText(if (value) R.string.street_collection_batch_complete_text else R.string
            .street_collection_batch_text)

        findViewById<LinearLayout>(R.id.confirmView).visibility = if(!value && picData.mTaskCollection.collectState != 5 && picData.mTaskCollection.collectState > 3) View.VISIBLE else View.GONE
        picFragment.isEditMode = value
        refreshVideoTabState(!value)
        setShowSortView(false)
    }

    private fun refreshVideoTabState(isEnable: Boolean) {
        findViewById<CheckableLinearLayout>(R.id.video_tab).isEnabled = isEnable
        findViewById<CheckBox>(R.id.video_checkbox).isEnabled = isEnable
    }

    /**
     * The flag is stored even when the panel stays hidden. The icon appears only for mTaskType
     * above 1 outside batch mode, and its enabled state follows whether the panel is open.
     */
    private fun setShowSortView(value: Boolean) {
        isShowSortView = value
        if (picData.mTaskType > 1 &&
            !isBatchState) {
            sortIcon.visibility = View.VISIBLE
            sortView.visibility = if (value) View.VISIBLE else View.GONE
            sortIcon.isEnabled = value
        } else {
            sortView.visibility = View.GONE
            sortIcon.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        // The layout must be set before any bindView property is first read, because those lazies
        // look their views up in this content view.
        setContentView(R.layout.street_collection_edit_layout)
    }

    /**
     * Set after the first successful onDataLoaded. It guards the one-time setup and stops the
     * loading dialog from showing on later reloads.
     */
    private var isFragmentBinded: Boolean = false
    private var currentIndex = 0
    private var isBatchState = false

    /**
     * Only the photo tab gets clickListener, which toggles the sort panel. Tab switching itself
     * goes through multiSelectCallback, using the tags set below.
     */
    private fun initTabContainer() {
        tabContainer.setSelectType(MultiSelectFilterView.SelectType.SingleCheck)
        tabContainer.removeAllViews()
        mainTab = LayoutInflater.from(this).inflate(R.layout.street_collection_main_tab, null)
        val picTab = mainTab.findViewById<CheckableLinearLayout>(R.id.pic_tab)
        picTab.setClickListener(clickListener)
        val videoTab = mainTab.findViewById<CheckableLinearLayout>(R.id.video_tab)
        picTab.tag = TAB_PIC
        videoTab.tag = TAB_VIDEO

        picTab.setSelectedRes(R.color.transparent)
        picTab.setUnSelectedRes(R.color.transparent)
        videoTab.clearAllBg()
        picTab.setChecked(true)
        tabContainer.addView(mainTab)
        tabContainer.setMultiViewCallback(multiSelectCallback)
        sortIcon.isEnabled = false
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }
    }

    private val clickListener = CheckableLinearLayout.OnClickListener { _, _ ->
        setShowSortView(!isShowSortView)
    }

    /**
     * Data is reloaded on every resume, so edits made elsewhere appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    private val multiSelectCallback = object : MultiSelectFilterView.OnMultiViewCallback {
        override fun onClickConfirm() {

        }

        override fun onClickReset() {

        }

        // The tag is TAB_PIC or TAB_VIDEO, set in initTabContainer. A view without an Int tag
        // would make this cast throw.
        override fun onSingleSelected(resId: View) {
            setCurrentIndex(resId.tag as Int)
            setShowSortView(false)
            switchFragment()
        }

        override fun onMultiSelected(list: MutableList<Any>?) {

        }
    }

    /**
     * Counts for the sort options. "All" and "normal" count only photos, while doorplate items are
     * counted from the whole list, as in bindPicFragment. Example: 10 photos, 3 of them doorplate,
     * gives 10, 7 and 3.
     */
    private fun initSotItem() {
        val allPics = picData.mTotalList.filter { it.isPhoto() }
        val allPicsCount = allPics.size
        val normalPics = allPics.filter { !it.isDoorPlatePhoto() }
        val normalPicsCount = normalPics.size
        val doorPlatePics = picData.mTotalList.filter { it.isDoorPlatePhoto() }
        val doorPlatePicsCount = doorPlatePics.size

        val allPicText = getString(R.string.street_collection_all_pics, allPicsCount)
        val normalPicText = getString(R.string.street_collection_normal_pics, normalPicsCount)
        val doorPlatePicText = getString(R.string.street_collection_number_pics, doorPlatePicsCount)

        // This runs after initData, so if checking all_pic changes the group's state, the listener
        // fires and rebinds the photos with PicSortType.All.
        findViewById<RadioButton>(R.id.all_pic).isChecked = true
        findViewById<RadioButton>(R.id.all_pic).text = allPicText
        findViewById<RadioButton>(R.id.normal_pic).text = normalPicText
        findViewById<RadioButton>(R.id.num_pic).text = doorPlatePicText

        if (picData.mTaskCollection.collectState != 5 && picData.mTaskCollection
                .collectState > 3) {
            findViewById<LinearLayout>(R.id.confirmView).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.confirmView).visibility = View.GONE
        }

        if (picData.mTaskType > 1) {
            sortIcon.visibility = View.VISIBLE
        } else {
            sortIcon.visibility = View.GONE
        }
    }

    /**
     * Marks the collection as edited (editState 1), saves it through StreetTaskDAL, leaves batch
     * mode and reports the finish event.
     */
    fun finishEdit() {
        picData.mTaskCollection.editState = 1
        StreetTaskDAL.saveOrUpdateCollection(picData.mTaskCollection)
        setBatchState(false)
        BeaconReporter.report(StreetTracker.TaskCollection.streetTaskCollectEditFinish)
    }

    /**
     * Called once from the first onDataLoaded, because it adds both fragments to the container.
     * The sort listener copies the chosen option's label onto sort_checkbox and closes the panel
     * before rebinding.
     */
    private fun initData() {
        initFragment()

        batchOptTv.setOnClickListener(viewClicker)
        confirmBtn.setOnClickListener(viewClicker)

        sortGroup.setOnCheckedChangeListener { _, id ->
            findViewById<CheckBox>(R.id.sort_checkbox).text = findViewById<RadioButton>(id).text
            setShowSortView(false)
            when (id) {
                R.id.all_pic -> {
                    currentSortType = PicSortType.All
                }

                R.id.normal_pic -> {
                    currentSortType = PicSortType.NORMAL
                }

                R.id.num_pic -> {
                    currentSortType = PicSortType.DOORPLATE
                }
            }

            bindPicFragment()
        }
    }

    /**
     * Rebinds the photo fragment with the subset matching currentSortType. The doorplate case does
     * not check isPhoto.
     */
    private fun bindPicFragment() {
        when (currentSortType) {
            PicSortType.All -> {
                val list = picData.mTotalList.filter { it.isPhoto() }
                picFragment.bindPicsData(list, currentSortType)
            }

            PicSortType.NORMAL -> {
                val list = picData.mTotalList.filter {  it.isPhoto() && !it.isDoorPlatePhoto() }
                picFragment.bindPicsData(list, currentSortType)
            }

            PicSortType.DOORPLATE -> {
                val list = picData.mTotalList.filter {  it.isDoorPlatePhoto() }
                picFragment.bindPicsData(list, currentSortType)
            }
        }
    }

    /**
     * Both fragments go into frag_content once, with the video fragment hidden. currentFragment
     * records which one is visible so that switchFragment knows what to hide.
     */
    private fun initFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.frag_content, picFragment)
        ft.add(R.id.frag_content, videoFragment)
        ft.hide(videoFragment)
        ft.show(picFragment)
        ft.commitAllowingStateLoss()
        picFragment.arguments = intent?.extras
        setCurrentIndex(TAB_PIC)
        currentFragment = picFragment
    }

    private val picFragment = PictureGridEditFragment()
    private val videoFragment = VideoAuditFragment()
    private var currentFragment: Fragment = picFragment
    /**
     * Views are looked up lazily on first access, which must come after setContentView in
     * onCreate.
     */
    private val batchOptTv by bindView<TextView>(R.id.batch_op)
    private val sortGroup by bindView<RadioGroup>(R.id.sort_group)
    private val sortView by bindView<LinearLayout>(R.id.sort_view)
    private val sortIcon by bindView<ImageView>(R.id.sort_icon)
    private val confirmBtn by bindView<Button>(R.id.confirmBtn)
    private var isShowSortView = false
    private val tabContainer by bindView<MultiSelectFilterView>(R.id.main_tab)
    private lateinit var mainTab: View
    private var currentSortType = PicSortType.All

    /**
     * The loading dialog is shown only before the first bind and only when not already showing, so
     * later resumes reload without it.
     */
    override fun loadData() {
        super.loadData()
        if (!isDestroyed && !commonLoadingDialog.isShowing && !isFragmentBinded) {
            commonLoadingDialog.show()
        }
    }

    /**
     * Videos are wrapped as PicInfoItem using File(url).absolutePath. Any exception here is only
     * printed, so setup that has not yet run is skipped.
     */
    override fun onDataLoaded() {
        try {
            val picList = picData.mTotalList.filter { it.isPhoto() }
            val videoList  = picData.mTotalList.filter { it.isVideo() }
            LogUtils.d(TAG, "picList: ${picList.size}")
            LogUtils.d(TAG, "videoList: ${videoList.size}")
            picFragment.bindPicsData(picList, currentSortType)
            val videoItems = mutableListOf<PicInfoItem>().apply {
                videoList.forEach {
                    val url = File(it.url).absolutePath
                    add(PicInfoItem(url, 0, ""))
                }
            }
            videoFragment.bindVideoDatas(videoItems)
            picFragment.isDoorPlateType = picData.mTaskType > 1
            if (!isDestroyed && commonLoadingDialog.isShowing) {
                commonLoadingDialog.dismiss()
            }

            // On reloads the unfiltered photo list bound above is replaced by the subset for the
            // user's current sort choice, so the chosen filter survives a resume.
            if (isFragmentBinded) {
                bindPicFragment()
                return
            }

            // First-load order: build the tabs, set both checkbox labels, add fragments and
            // listeners, mark as bound, then fill the sort options. The last step relies on the
            // listener registered in initData.
            initTabContainer()

            findViewById<CheckBox>(R.id.sort_checkbox).text = getString(R.string
                .street_collection_all_pics, picList.size)
            findViewById<CheckBox>(R.id.video_checkbox).text = getString(R.string
                .street_collection_all_videos, videoList.size)
            initData()
            isFragmentBinded = true

            initSotItem()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both fragments are normally already added by initFragment, so the hide/show branch is the
     * usual path. The add branch covers a target that is not attached.
     */
    private fun switchFragment() {
        val targetFrag = if (currentIndex == TAB_PIC) picFragment else videoFragment
        LogUtils.d(TAG, "switch to fragment ${targetFrag::class.java.simpleName}")
        val ft = supportFragmentManager.beginTransaction()
        if (!targetFrag.isAdded) {
            ft.hide(currentFragment).add(R.id.frag_content, targetFrag).show(targetFrag)
                .commitAllowingStateLoss()
        } else {
            ft.hide(currentFragment).show(targetFrag).commitAllowingStateLoss()
        }
        currentFragment = targetFrag
    }

    /**
     * The batch button toggles batch mode. The confirm button asks first, and on confirm saves
     * through finishEdit, returns result code 301 and closes the activity.
     */
    private val viewClicker = View.OnClickListener { v: View ->
        when(v.id) {
            R.id.batch_op -> {
                setBatchState(!isBatchState)
            }

            R.id.confirmBtn -> {
                CommonDialog(this, getString(R.string.street_collection_edit_success_tip)).apply {
                    setBtnString(getString(R.string.cancel), getString(R.string.confirm))
                    setBtnClickListener(
                        {
                            dismiss()
                        },
                        {
                            dismiss()
                            finishEdit()
                            setResult(301)
                            finish()
                        }
                    )
                }.show()
            }
        }
        Unit
    }

    /**
     * Defers findViewById until the property is first read. If the id is missing from the layout,
     * the lookup yields null and fails on use.
     */
    inline fun <reified ViewType : View> bindView(@IdRes res: Int): Lazy<ViewType> {
        return lazy {
            findViewById<ViewType>(res)
        }
    }
}
