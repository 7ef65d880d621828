/*
 * Shows the pictures and videos of one uploaded street task so they can be checked, and lets the
 * user filter the pictures and open a track of the capture points. onCreate sets the layout,
 * builds the tab bar and adds the picture fragment, then makes sure an upload signature is valid
 * before it requests the task detail. The detail's piclist is copied into allPicList, the one list
 * that every filter reads. bindData splits that list by mp4 url into the two fragments, writes
 * counts into the tab and sort labels, and starts a background read of the trace file that turns
 * on the trace button. Tab taps swap fragments by hiding and showing them, and the sort radio
 * group re-filters allPicList into the picture fragment.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.CheckableLinearLayout
import com.tencent.easyearn.common.ui.MultiSelectFilterView
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.OnAntiFastClickListener
import com.tencent.easyearn.network.service.NetHandler
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.scanstreetv2.model.tasklist.StreetTaskListModel
import com.tencent.easyearn.streetbasev2.download.DownloadVideoHelper
import com.tencent.easyearn.upload.sign.PreSignManager
import com.tencent.routebase.ui.TrackerRenderActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import ralsaRix.roadOrderDetail
import ralsaRix.roadOrderDetailPic
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ResultVerifyActivity : BaseFragmentActivty() {

    /**
     * Each bindView field is lazy, so its findViewById runs on first access and must come after
     * setContentView in onCreate.
     */
    private val picTabCB by bindView<CheckBox>(R.id.sort_checkbox)
    private val videoTabCB by bindView<CheckBox>(R.id.video_checkbox)
    private val sortGroup by bindView<RadioGroup>(R.id.sort_group)
    private val sortView by bindView<LinearLayout>(R.id.sort_view)
    private val sortIcon by bindView<ImageView>(R.id.sort_icon)
    private val noDataView by bindView<NodataView>(R.id.no_data_view)

    private val showPosTraceTv by bindView<TextView>(R.id.showPosTv)

    /**
     * The `!!` throws if the extra is absent; launch puts all three extras that these lazy
     * properties read.
     */
    val orderId: String by lazy {
        intent.getStringExtra(KEY_PICTURE_LIST_ORDERID)!!
    }

    val pId: String by lazy {
        intent.getStringExtra(KEY_PICTURE_LIST_PID)!!
    }

    // Renamed on the JVM so it does not clash with Activity.getTaskId()
    @get:JvmName("getTaskId_2")
    val taskId: String by lazy {
        intent.getStringExtra(KEY_PICTURE_LIST_TASKID)!!
    }

    private val tabContainer by bindView<MultiSelectFilterView>(R.id.main_tab)

    /**
     * Both fragments are built with the activity; the picture fragment is added in initFragment,
     * and the video fragment is added only on the first switch to its tab.
     */
    private val picFragment = PictureVerifyFragment()
    private val videoFragment = VideoVerifyFragment()

    /**
     * Holds the tag of the selected tab, TAB_PIC or TAB_VIDEO, and switchFragment picks the
     * fragment from it.
     */
    private var currentIndex = 0
    /**
     * switchFragment reads this to hide whatever is on screen before it shows the next fragment.
     */
    private var currentFragment: Fragment = picFragment
    private var isShowSortView = false
    private var currentSortType = PicSortType.AllPIC
    private val scanStreetModel by lazy {
        StreetTaskListModel(this)
    }
    /**
     * Cleared and refilled on each successful load, so a retry does not add duplicate items.
     */
    private val allPicList: MutableList<roadOrderDetailPic> = ArrayList()

    /**
     * setContentView must run before initTabContainer because the lazy view lookups need the
     * layout. initData runs before checkPicSign so the loading view and the picture fragment exist
     * before any network callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.street_result_verify_layout)
        initTabContainer()
        initData()
        checkPicSign()
    }

    /**
     * The tab layout is inflated without a parent and then added to the container. The picture
     * tab's click toggles the sort panel; switching tabs goes through multiSelectCallback, which
     * reads the int tags set here.
     */
    private fun initTabContainer() {
        tabContainer.setSelectType(MultiSelectFilterView.SelectType.SingleCheck)
        tabContainer.removeAllViews()
        val root = LayoutInflater.from(this)
                .inflate(R.layout.street_collection_main_tab, null)

        val picTab = root.findViewById<CheckableLinearLayout>(R.id.pic_tab)
        picTab.setClickListener(clickListener)

        val videoTab = root.findViewById<CheckableLinearLayout>(R.id.video_tab)

        picTab.tag = TAB_PIC
        videoTab.tag = TAB_VIDEO

        picTab.setSelectedRes(R.color.transparent)
        picTab.setUnSelectedRes(R.color.transparent)
        videoTab.clearAllBg()
        picTab.setChecked(true)

        tabContainer.addView(root)
        tabContainer.setMultiViewCallback(multiSelectCallback)
        // Starts disabled to match the collapsed sort panel; setShowSortView keeps the two in
        // step.
        sortIcon.isEnabled = false
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            finish()
        }

        // The trace button stays disabled until loadTraceFileContent has parsed the trace file.
        showPosTraceTv.isEnabled=false


    }

    /**
     * If PreSignManager reports a valid signature, the data is loaded at once. Otherwise the
     * signature is fetched first and loadData runs only on success. On failure the message is
     * toasted and the empty view is shown, and its retry action calls this method again.
     */
    private fun checkPicSign() {
        if (!PreSignManager.isSignValid()) {
            val preSign = PreSignManager(this)
            preSign.setCallBack(object : PreSignManager.GetSignCallBack {
                override fun onSuccess() {
                    loadData()
                }

                override fun onFailed(msg: String) {
                    ToastUtil.toastStr(msg)
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                }

            })
            preSign.loadSign()
        } else {
            loadData()
        }
    }

    private val multiSelectCallback = object : MultiSelectFilterView.OnMultiViewCallback {
        override fun onClickReset() {

        }

        override fun onClickConfirm() {

        }

        override fun onMultiSelected(data: List<Any?>?) {

        }

        override fun onSingleSelected(resId: View) {
            // The cast relies on the Int tags set in initTabContainer.
            currentIndex = resId.tag as Int
            switchFragment()
        }

    }

    private fun initData() {
        initFragment()
        // Copies the chosen label onto the picture tab, collapses the panel, maps the radio id to
        // a sort type and rebinds. An id outside the three leaves currentSortType unchanged.
        sortGroup.setOnCheckedChangeListener { group, checkId ->
            val checked = group.findViewById<RadioButton>(checkId)
            picTabCB.text = checked.text
            setShowSortView(false)
            when (checkId) {
                R.id.all_pic -> {
                    currentSortType = PicSortType.AllPIC
                }
                R.id.valid_pic -> {
                  currentSortType =   PicSortType.VALIDPIC
                }
                R.id.invalid_pic -> {
                  currentSortType =   PicSortType.INVALIDPIC
                }
            }
            bindPicFragment()
        }
        // The loading state lasts until a loadData callback or a signature failure replaces it.
        noDataView.showView(NodataView.TYPE.LOADING)
        noDataView.setEmptyAction(getString(R.string.cm_error_tip), emptyClickListener)
    }

    /**
     * Valid means any status other than PHOTO_INVALID_TYPE, so status 3 counts as valid too.
     * Example: jpg items with status 1, 2 and 3 plus one mp4 give All 3, Valid 2 and Invalid 1.
     */
    private fun bindPicFragment() {
        when(currentSortType){
            PicSortType.AllPIC->{
                val noVideoList = allPicList.filter {
                    !it.isVideoType()
                }
                picFragment.bindPicDatas(noVideoList)
            }
            PicSortType.VALIDPIC->{
                val validList = allPicList.filter {
                    it.isPhotoValid()
                }
                picFragment.bindPicDatas(validList)
            }
            PicSortType.INVALIDPIC->{
                val inValidList = allPicList.filter {
                    it.isPhotoInValid()
                }
                picFragment.bindPicDatas(inValidList)
            }
        }
    }

    /**
     * Only the picture fragment is added here, tagged with its simple class name as switchFragment
     * also does.
     */
    private fun initFragment() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.add(R.id.fragment_container, picFragment,
                picFragment.javaClass.simpleName)
        transaction.show(picFragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Requests the detail by taskId. onStart checks the network, shows the empty view when it is
     * offline, and returns the flag to the handler.
     */
    private fun loadData() {
        scanStreetModel.getUploadedStreetTaskDetail(taskId, object : NetHandler<roadOrderDetail> {
            // A failure is logged and the empty view replaces the loading view set in initData.
            override fun onFailure(message: String?) {
                LogUtils.d(TAG, "the failed msg is $message")
                noDataView.showView(NodataView.TYPE.DATA_EMPTY)
            }

            override fun onSuccess(data: roadOrderDetail?) {
                // Null data shows the empty view. Non-null data hides the status view, replaces
                // the list and binds it.
                if (data == null) {
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                }
                data?.let {
                    noDataView.showView(NodataView.TYPE.GONE)
                    allPicList.clear()
                    allPicList.addAll(it.piclist)
                    bindData()
                }
            }

            override fun onStart(): Boolean {
                val available = NetworkUtil.isNetworkAvailableShowToast()
                if (!available) {
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                }
                return available
            }

        })
    }


    /**
     * isVideoType splits the list in two. The counts go into the tab labels as format arguments.
     * Each successful load also starts a new trace read.
     */
    private fun bindData() {
        val videoList = allPicList.filter {
            it.isVideoType()
        }
        val picList = allPicList.filter {
            !it.isVideoType()
        }
        picTabCB.text = getString(R.string.street_collection_all_pics, picList.size)
        videoTabCB.text = getString(R.string.street_collection_all_videos, videoList.size)
        picFragment.bindPicDatas(picList)
        videoFragment.bindVideoDatas(videoList)
        initSotItem()
        loadTraceFileContent()
    }

    /**
     * Uses the same predicates as bindPicFragment, so each radio label's count matches the list
     * that option shows.
     */
    private fun initSotItem() {
        val picList = allPicList.filter {
            !it.isVideoType()
        }

        val validList = allPicList.filter {
            it.isPhotoValid()
        }

        val inValidList = allPicList.filter {
            it.isPhotoInValid()
        }
        val allPicText = getString(R.string.street_collection_all_pics, picList.size)
        val validPicText = getString(R.string.street_result_check_valid_pics, validList.size)
        val invalidPicText = getString(R.string.street_result_check_invalid_pics, inValidList.size)
        findViewById<RadioButton>(R.id.all_pic).text = allPicText
        findViewById<RadioButton>(R.id.valid_pic).text = validPicText
        findViewById<RadioButton>(R.id.invalid_pic).text = invalidPicText
    }


    companion object {
        const val KEY_PICTURE_LIST_PID = "key_picture_list_pid"
        const val KEY_PICTURE_LIST_ORDERID = "key_picture_list_orderid"
        const val KEY_PICTURE_LIST_TASKID = "key_picture_list_taskid"

        const val TAB_PIC = 0
        const val TAB_VIDEO = 1

        const val PHOTO_VALID_TYPE = 1
        const val PHOTO_INVALID_TYPE = 2
        const val PHOTO_OTHER_TYPE = 3
        const val TAG = "ResultVerifyActivity"

        @JvmStatic
        fun launch(activity: Activity, taskId: String, orderId: String, pid: String) {
            val intent = Intent(activity, ResultVerifyActivity::class.java)
            intent.putExtra(KEY_PICTURE_LIST_TASKID, taskId)
            intent.putExtra(KEY_PICTURE_LIST_PID, pid)
            intent.putExtra(KEY_PICTURE_LIST_ORDERID, orderId)
            activity.startActivity(intent)
        }
    }

    /**
     * Any tap on the picture tab flips the sort panel between shown and hidden.
     */
    private val clickListener = CheckableLinearLayout.OnClickListener { _, _ ->
        setShowSortView(!isShowSortView)
    }

    /**
     * Keeps the flag, the panel's visibility and the icon's enabled state in step.
     */
    private fun setShowSortView(show: Boolean) {
        isShowSortView = show
        sortView.visibility = if (show) View.VISIBLE else View.GONE
        sortIcon.isEnabled = show
    }

    /**
     * The anti-fast-click base guards against repeated taps. It shows the loading state again and
     * restarts from the signature check.
     */
    private val emptyClickListener = object : OnAntiFastClickListener() {
        override fun onAntiFastClick(v: View) {
            noDataView.showView(NodataView.TYPE.LOADING)
            checkPicSign()
        }
    }

    /**
     * Inline and reified, so the view type reaches findViewById. The returned Lazy is used as a
     * property delegate.
     */
    inline fun <reified ViewType : View> bindView(res: Int): Lazy<ViewType> {
        return lazy { findViewById<ViewType>(res) }
    }

    // Reads the uploaded trace file from COS and enables the trace button with its points
    private fun loadTraceFileContent() {
        // The file is fetched on the io scheduler and handled on the main thread because onNext
        // touches views. Its path is the user's open id, then taskId, then street_json.json.
        Observable.create(Observable.OnSubscribe<String> {
            it.onNext(CosV5Factory.getFileInfoByScene("poi_download", mapOf("id" to taskId), AccountInfo.getUserOpenId()+"/"+taskId+"/"+"street_json.json"))
            it.onCompleted()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onError(e: Throwable) {

            }

            override fun onNext(data: String?) {


                LogUtils.d("TraceData", data)
                try {
                    // Expects a "picturelist" array whose items hold longitude and latitude. A
                    // missing key or malformed text throws JSONException, which is caught and
                    // printed. If it is thrown before the button is enabled, the trace button
                    // stays disabled.
                    val streetObj = JSONObject(data)
                    val picArray = streetObj.getJSONArray("picturelist")
                    LogUtils.d("TraceData", picArray.toString())
                    LogUtils.d("TraceData",picArray.length().toString())
                    val lineListPoints = ArrayList<LatLng>()
                    showPosTraceTv.isEnabled=true
                    for (index in 0 until picArray.length()){
                        LogUtils.d("TraceData","the index is: $index ")
                        val picObj = picArray.getJSONObject(index)
                        val lon=picObj.get("longitude") as Double
                        val lat=picObj.get("latitude") as Double
                        LogUtils.d("TraceData","longitude: $lon latitude: $lat" )
                        val latLng= LatLng()
                        latLng.latitude=lat
                        latLng.longitude=lon

                        lineListPoints.add(latLng)
                    }
                    // The listener captures the list of points built above and hands it to
                    // TrackerRenderActivity with this activity.
                    showPosTraceTv.setOnClickListener {
                        TrackerRenderActivity.launch(this@ResultVerifyActivity,2,lineListPoints)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Hides the current fragment, adds the target on first use, and shows it. Pending transactions
     * are then executed, so isAdded is already true on the next switch, and the target is recorded
     * as current.
     */
    private fun switchFragment() {
        val fragment = if (currentIndex == TAB_PIC) picFragment else videoFragment
        LogUtils.d(TAG, "switch to fragment ${fragment.javaClass.simpleName} and  fragment isAdded ${fragment.isAdded}")

        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.hide(currentFragment)
        if (!fragment.isAdded) {
            transaction.add(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
        }
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
        fm.executePendingTransactions()
        currentFragment = fragment
    }


    /**
     * Videos are excluded, so this and isPhotoInValid only ever match pictures.
     */
    fun roadOrderDetailPic.isPhotoValid(): Boolean {
        return status != PHOTO_INVALID_TYPE && !isVideoType()
    }

    fun roadOrderDetailPic.isPhotoInValid(): Boolean {
        return status == PHOTO_INVALID_TYPE && !isVideoType()
    }

    fun roadOrderDetailPic.isPhotoOtherType(): Boolean {
        return status == PHOTO_OTHER_TYPE && !isVideoType()
    }

    /**
     * Whether an item is a video depends only on its url passing DownloadVideoHelper.isMp4, and
     * every split in this activity rests on that test.
     */
    fun roadOrderDetailPic.isVideoType(): Boolean {
        return DownloadVideoHelper.isMp4(url)
    }


    /**
     * Each value matches one radio button in sortGroup and picks the filter that bindPicFragment
     * applies.
     */
    enum class PicSortType {
        AllPIC,
        VALIDPIC,
        INVALIDPIC
    }

}
