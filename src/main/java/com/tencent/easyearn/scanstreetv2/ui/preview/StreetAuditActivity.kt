/*
 * Shows the audit result of one street-collection task: its pictures and videos, a validity sort
 * for pictures, an optional dismissal reason and a button that opens a trace map. onCreate sets
 * the layout, builds the tab bar and then runs initData, which attaches the picture fragment,
 * wires listeners, asks AuditModel to load data for the task ID and collects two of its flows
 * while the activity is started. Each non-empty picture emission replaces allPicList, the shared
 * list that bindData, bindPicFragment and initSotItem filter by type or validity. bindData also
 * starts a background download of a trace JSON whose coordinates back the trace button. Selecting
 * a tab swaps the two fragments by hiding and showing them in one container.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.CheckableLinearLayout
import com.tencent.easyearn.common.ui.MultiSelectFilterView
import com.tencent.easyearn.common.ui.NodataView
import com.tencent.easyearn.common.ui.activity.ActivityHelper
import com.tencent.easyearn.common.ui.activity.BaseFragmentActivty
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.OnAntiFastClickListener
import com.tencent.easyearn.module.model.TaskListItem
import com.tencent.easyearn.scanstreetV2.R
import com.tencent.easyearn.streetbasev2.track.StreetTracker
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.routebase.ui.TrackerRenderActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import kotlinx.android.synthetic.main.street_audit_layout.*
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class StreetAuditActivity : BaseFragmentActivty() {

    /**
     * Index taken from the selected tab's tag: 0 picks the picture fragment, any other value the
     * video fragment.
     */
    private var currentIndex = 0
    /**
     * True while the sort panel is open; clickListener toggles it and choosing a sort option
     * closes it.
     */
    private var isShowSortView = false
    /**
     * These views are looked up on first read through bindView, so they must not be read before
     * setContentView in onCreate.
     */
    private val picTabCB by bindView<CheckBox>(R.id.sort_checkbox)
    private val videoTabCB by bindView<CheckBox>(R.id.video_checkbox)
    private val sortIcon by bindView<ImageView>(R.id.sort_icon)

    /**
     * Keeps the panel's visibility and the sort icon's enabled state in step with the flag, e.g.
     * true gives VISIBLE and an enabled icon.
     */
    private fun setShowSortView(value: Boolean) {
        isShowSortView = value
        sortView.visibility = if (isShowSortView) View.VISIBLE else View.GONE
        sortIcon.isEnabled = isShowSortView
    }

    /**
     * Both fragments exist from construction, but only picFragment is added in initFragment;
     * videoFragment is added on its first switch.
     */
    private val picFragment = PictureAuditFragment()
    private val videoFragment = VideoAuditFragment()
    /**
     * The fragment that the next switch hides; it starts as picFragment to match initFragment.
     */
    private var currentFragment: Fragment = picFragment

    /**
     * setContentView has to run before initTabContainer and initData, since both reach synthetic
     * views and the bindView lazies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBarColor(window, resources.getColor(R.color.white))
        setContentView(R.layout.street_audit_layout)
        initTabContainer()
        initData()
    }

    /**
     * Only single selection acts here: it reads the Int tag set in initTabContainer (TAB_PIC or
     * TAB_VIDEO) and swaps fragments; a tag that is not an Int would throw on the cast.
     */
    private val multiSelectCallback = object : MultiSelectFilterView.OnMultiViewCallback {
        override fun onMultiSelected(list: MutableList<Any>?) {
        }

        override fun onSingleSelected(resId: View) {
            currentIndex = resId.tag as Int
            switchFragment()
        }

        override fun onClickConfirm() {
        }

        override fun onClickReset() {
        }
    }

    /**
     * Set only on the picture tab; each click opens or closes the sort panel.
     */
    private val clickListener = CheckableLinearLayout.OnClickListener { _, _ -> setShowSortView(!isShowSortView) }

    /**
     * The picture tab starts checked, which matches currentIndex 0 and currentFragment being
     * picFragment; both tabs get Int tags for multiSelectCallback.
     */
    private fun initTabContainer() {
        tabContainer.setSelectType(MultiSelectFilterView.SelectType.SingleCheck)
        tabContainer.removeAllViews()
        val view = LayoutInflater.from(this).inflate(R.layout.street_collection_main_tab, null)
        val picTab = view.findViewById<CheckableLinearLayout>(R.id.pic_tab)
        picTab.setClickListener(clickListener)
        val videoTab = view.findViewById<CheckableLinearLayout>(R.id.video_tab)
        picTab.setTag(TAB_PIC)
        videoTab.setTag(TAB_VIDEO)
        picTab.setSelectedRes(R.color.transparent)
        picTab.setUnSelectedRes(R.color.transparent)
        videoTab.clearAllBg()
        picTab.isChecked = true
        tabContainer.addView(view)
        tabContainer.setMultiViewCallback(multiSelectCallback)
        sortIcon.isEnabled = false
        backBtn.setOnClickListener { finish() }
        showPosTraceTv.isEnabled = false   // 默认先置无效， 数据加载完成后再执行true
    }

    /**
     * Read from the extra that launch puts in the intent; if the extra is absent, the non-null
     * cast throws on first use.
     */
    private val taskItem by lazy {
        intent.getSerializableExtra(TASK_INFO) as TaskListItem
    }
    /**
     * NewInstanceFactory builds AuditModel through a no-argument constructor; the provider returns
     * the same instance for this activity on later calls.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(AuditModel::class.java)
    }


    /**
     * Its handler body is empty.
     */
    private val emptyClickListener = object : OnAntiFastClickListener() {
        override fun onAntiFastClick(v: View) {
        }
    }


    private fun initData() {
        initFragment()
        dissMissReasonTv.visibility = View.GONE
        // Copies the chosen radio label into the sort checkbox, closes the panel, maps the id to a
        // sort type and rebinds the picture fragment; any other id keeps the previous sort type.
        sortGroup.setOnCheckedChangeListener { group, checkedId ->
            val checkText = (group.findViewById(checkedId) as RadioButton).text
            findViewById<CheckBox>(R.id.sort_checkbox).setText(checkText)
            setShowSortView(false)
            when (checkedId) {
                R.id.all_pic -> {
                    currentSortType = PicSortType.AllPIC
                }
                R.id.valid_pic -> {
                    currentSortType = PicSortType.VALIDPIC
                }
                R.id.invalid_pic -> {
                    currentSortType = PicSortType.INVALIDPIC
                }
            }
            bindPicFragment()
        }
        // Loading is shown before the request, and each flow emission then replaces this state.
        noDataView.showView(NodataView.TYPE.LOADING)
        noDataView.setEmptyAction(getString(R.string.cm_error_tip), emptyClickListener)
        viewModel.loadAuditDatas(taskItem.taskID)
        // Collection runs only while the activity is at least started; collectLatest cancels
        // handling of an older list when a newer one arrives, and catch reports upstream errors,
        // after which this flow stops.
        lifecycleScope.launchWhenStarted {
            viewModel.asPicDataFlow.catch {
                it.printStackTrace()
                FeedBack.report(it, Module.POI, "load audit")
            }.collectLatest {
                // An empty list shows the empty state and leaves allPicList and the fragments as
                // they were.
                if (it.isEmpty()) {
                    noDataView.showView(NodataView.TYPE.DATA_EMPTY)
                } else {
                    LogUtils.d(TAG, JsonUtil.objectToJson(it))
                    it.run {
                        for (item in this) {
                            LogUtils.d(TAG, item.picUrl)
                            LogUtils.d(TAG, item.type.toString())
                        }
                    }
                    // Clearing first means allPicList holds only the latest emission before
                    // bindData filters it.
                    allPicList.clear()
                    allPicList.addAll(it)
                    bindData()
                    noDataView.showView(NodataView.TYPE.GONE)
                }
            }
        }


        // The reason is shown only for non-empty text and checkState equal to 2; for example,
        // checkState 1 with text keeps it hidden. Each emission reports to the tracker whether the
        // text was empty.
        lifecycleScope.launchWhenStarted {
            viewModel.asAuditDataFlow.catch {
                it.printStackTrace()
                FeedBack.report(it, Module.POI, "load data")
            }.collectLatest {
                if (it.isEmpty() || taskItem.checkState != 2) {
                    dissMissReasonTv.visibility = View.GONE
                } else {
                    dissMissReasonTv.visibility = View.VISIBLE
                    dissMissReasonTv.text = getString(R.string.street_result_dissmiss_reason, it)
                }
                StreetTracker.Audit.reportAuditInfo(it.isEmpty())
            }
        }


        // Both the empty action and a tap on the view repeat the load and show loading again.
        noDataView.setEmptyAction("点击再次请求") {
            viewModel.loadAuditDatas(taskItem.taskID)
            noDataView.showView(NodataView.TYPE.LOADING)
        }
        noDataView.setOnClickListener {
            viewModel.loadAuditDatas(taskItem.taskID)
            noDataView.showView(NodataView.TYPE.LOADING)
        }
    }


    /**
     * AllPIC passes the non-video items; VALIDPIC and INVALIDPIC pass whatever isPhotoValid or
     * isPhotoInValid accepts, with no separate video check here.
     */
    private fun bindPicFragment() {
        when (currentSortType) {
            PicSortType.AllPIC -> {
                val picList = allPicList.filter { !it.isVideoType() }
                picFragment.bindPicDatas(picList)
            }
            PicSortType.VALIDPIC -> {
                val validPicList = allPicList.filter { it.isPhotoValid() }
                picFragment.bindPicDatas(validPicList)
            }
            PicSortType.INVALIDPIC -> {
                val validPicList = allPicList.filter { it.isPhotoInValid() }
                picFragment.bindPicDatas(validPicList)
            }
        }
    }

    /**
     * commitAllowingStateLoss does not throw if state was already saved, but such a commit can be
     * lost when the activity is restored.
     */
    private fun initFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment_container, picFragment, picFragment.javaClass.simpleName)
        transaction.show(picFragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Splits allPicList by isVideoType for the tab labels and fragments; for example, 10 items
     * with 3 videos label the tabs 7 and 3. The picture fragment gets every non-video item, and
     * the trace download restarts on each call.
     */
    internal fun bindData() {
        val videoList = allPicList.filter { it.isVideoType() }
        val picList = allPicList.filter { !it.isVideoType() }
        picTabCB.text = getString(R.string.street_collection_all_pics, picList.size)
        videoTabCB.text = getString(R.string.street_collection_all_videos, videoList.size)
        picFragment.bindPicDatas(picList)
        videoFragment.bindVideoDatas(videoList.toMutableList())
        initSotItem()
        loadTraceFileContent()
    }

    /**
     * Puts counts on the three sort options, using the same filters as bindPicFragment.
     */
    private fun initSotItem() {
        val picList = allPicList.filter { !it.isVideoType() }
        val validPicList = allPicList.filter { it.isPhotoValid() }
        val invalidPicList = allPicList.filter { it.isPhotoInValid() }
        val allPicText = getString(R.string.street_collection_all_pics, picList.size)
        val validPicText = getString(R.string.street_result_check_valid_pics, validPicList.size)
        val invalidPicText = getString(R.string.street_result_check_invalid_pics, invalidPicList.size)
        all_pic.text = allPicText
        valid_pic.text = validPicText
        invalid_pic.text = invalidPicText
    }

    /**
     * Runs the download on the IO scheduler and handles the result on the main thread. The
     * producer tries the poi_download scene with an
     * easyearn/street/<openId>/<taskID>/street_json.json key, then emits one string and completes.
     */
    private fun loadTraceFileContent() {
        Observable.create(rx.Observable.OnSubscribe<String> { subscriber ->
            val traceUrl = StringBuilder()
                    .append(AccountInfo.getUserOpenId())
                    .append("/")
                    .append(taskItem.taskID)
                    .append("/")
                    .append("street_json.json")
            var fileContent = CosV5Factory.getFileInfoByScene("poi_download",
                    mapOf("id" to taskItem.taskID),
                    "easyearn/street/${AccountInfo.getUserOpenId()}/${taskItem.taskID}/street_json.json"
            )
            // An empty result falls back to the ishare_download scene with the shorter
            // <openId>/<taskID>/street_json.json key.
            if (fileContent.isEmpty()) {
                fileContent = CosV5Factory.getFileInfoByScene("ishare_download",
                        mapOf("id" to taskItem.taskID),
                        "$traceUrl"
                )

            }
            subscriber.onNext(fileContent)
            subscriber.onCompleted()
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    // An empty or malformed string, or one without picturelist, raises
                    // JSONException, which is caught, so the button stays disabled. The button is
                    // enabled once the array is found, even when it holds zero points.
                    override fun onNext(t: String?) {
                        LogUtils.d("TraceData", t)
                        try {
                            val jsonObj = JSONObject(t)
                            val array: JSONArray = jsonObj.getJSONArray("picturelist")
                            LogUtils.d("TraceData", array.toString())
                            LogUtils.d("TraceData", array.length().toString())
                            var pointList: ArrayList<LatLng> = ArrayList<LatLng>()
                            showPosTraceTv.isEnabled = true

                            for (index in 0 until array.length()) {
                                LogUtils.d("TraceData", "the index is: $index ")
                                val jo: JSONObject = array.getJSONObject(index)
                                // Each coordinate must parse as a JSON decimal to pass the Double
                                // cast; only JSONException is caught around this loop.
                                val longitude: Double = jo.get("longitude") as Double
                                val latitude: Double = jo.get("latitude") as Double
                                LogUtils.d("TraceData", "longitude: $longitude latitude: $latitude")
                                val latLng = LatLng()
                                latLng.latitude = latitude
                                latLng.longitude = longitude
                                pointList.add(latLng)
                            }

                            // The click hands the pointList built above to TrackerRenderActivity,
                            // so the map shows the points from the last successful parse.
                            val btn = findViewById<TextView>(R.id.showPosTraceTv)
                            btn.setOnClickListener {
                                TrackerRenderActivity.launch(
                                        this@StreetAuditActivity, 2,
                                        list = pointList
                                )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCompleted() {

                    }

                    // Errors from the producer end up here and are dropped, which leaves the trace
                    // button disabled.
                    override fun onError(e: Throwable) {

                    }
                })
    }

    /**
     * Hides the current fragment, adds the new one under its class name on first use, then shows
     * it. executePendingTransactions runs the commit at once, so isAdded is current on the next
     * switch. Selecting the tab that is already shown hides and then shows the same fragment.
     */
    private fun switchFragment() {
        val new = if (currentIndex == 0) {
            picFragment
        } else {
            videoFragment
        }
        LogUtils.d(TAG, "switch to fragment ${new.javaClass.simpleName} and  fragment isAdded ${new.isAdded}")
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(currentFragment)
        if (!new.isAdded) {
            transaction.add(R.id.fragment_container, new, new.javaClass.simpleName)
        }
        transaction.show(new)
        transaction.commitAllowingStateLoss()
        supportFragmentManager.executePendingTransactions()
        currentFragment = new
    }

    companion object {
        const val TAG = "ResultVerifyActivity"
        const val TAB_PIC = 0
        const val TAB_VIDEO = 1
        const val KEY_PICTURE_LIST_TASKID = "key_picture_list_taskid"
        const val KEY_PICTURE_LIST_ORDERID = "key_picture_list_orderid"
        const val KEY_PICTURE_LIST_PID = "key_picture_list_pid"
        /**
         * Intent extra key shared by launch and taskItem.
         */
        const val TASK_INFO = "task_info"

        @JvmStatic
        fun launch(activity: Activity, taskItem: TaskListItem) {
            val intent = Intent(activity, StreetAuditActivity::class.java)
            intent.putExtra(TASK_INFO, taskItem)
            activity.startActivity(intent)
        }
    }

    /**
     * The three picture filters applied by bindPicFragment.
     */
    enum class PicSortType {
        AllPIC,
        VALIDPIC,
        INVALIDPIC

    }

    /**
     * Initialized during construction, before onCreate, so the first rebind uses AllPIC until a
     * sort option is chosen.
     */
    private var currentSortType = PicSortType.AllPIC

    /**
     * The single source for every filtered list in this activity; it is changed in place only by
     * the picture-flow collector.
     */
    internal val allPicList = mutableListOf<PicInfoItem>()

    /**
     * The lookup runs once, on the first read, and its result is cached, so a first read before
     * setContentView would keep a missing view.
     */
    inline fun <reified ViewType : View> bindView(@IdRes res: Int): Lazy<ViewType> = lazy {
        findViewById<ViewType>(res)
    }
}
