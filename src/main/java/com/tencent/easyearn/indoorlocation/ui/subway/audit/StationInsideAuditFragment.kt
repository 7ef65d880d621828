/*
 * Shows a read-only view of one subway-station audit record, chosen by the page number and name
 * passed in the fragment arguments. When the view is created, it fills these parts in order: the
 * failure-reason banner, the title bar, the shooting-possible label, the error-reason section, the
 * comment text and the finish button. Each step reads the same cached audit item and branches on
 * page. Pages 1 and 3 pick one entry from a list by matching name against audit_entrance_name or
 * audit_line_name, while pages 2 and 4 read a single object. The error-reason step decides whether
 * the video browser or the error-photo browser is filled, and whichever one fills hides the other.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.audit

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.tencent.easyearn.camera.activity.ShowPictureActivity
import com.tencent.easyearn.camera.activity.ShowVideoActivity
import com.tencent.easyearn.camera.model.PicBrowseParam
import com.tencent.easyearn.camera.view.PicBrowserView
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr

/**
 * The base Fragment inflates the layout id passed to its constructor, so every
 * requireView().findViewById call below assumes that layout contains all the ids used here.
 */
class StationInsideAuditFragment : Fragment(R.layout.il_location_fragment_station_inside_audit) {

    /**
     * Fetched from IndoorLocationDataMgr on first access and then kept for the fragment's
     * lifetime, so every init method reads this one value and does not see a different item the
     * manager might return later.
     */
    private val subwayAuditItem by lazy { IndoorLocationDataMgr.getSubWayAuditItem() }

    /**
     * Null when the fragment has no arguments. It is used both as the title text and as the key
     * matched against entry names on pages 1 and 3.
     */
    private val name by lazy { arguments?.getString(KEY_NAME) }

    // 1: entrance/exit, 2: hall, 3: platform, 4: transfer
    private val page by lazy { arguments?.getInt(KEY_PAGE) }

    /**
     * Every init method switches on page. A missing KEY_PAGE makes getInt return 0, and missing
     * arguments make page null; in both cases no branch matches and only the title and the finish
     * button get set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFailReasonLayout()
        initTitle()
        initCollectOptionsLayout()
        // The video and error-photo browsers are filled only from inside this call, so removing it
        // leaves both browsers untouched.
        initErrorReasonLayout()
        initCommentLayout()
        initFinishLayout()
    }

    private fun initTitle() {
        // name is passed through unchanged and may be null when no arguments were supplied.
        requireView().findViewById<TitleBar>(R.id.title_bar).setTitle(name)
        // Shares its action with the finish button; both leave through onBackProcess-style
        // back-stack popping.
        requireView().findViewById<TitleBar>(R.id.title_bar).setBackClickListener {
            onBackProcess()
        }
    }

    private fun initFailReasonLayout() {
        // A page outside 1..4 matches no branch, so the banner keeps whatever visibility the
        // layout gives it.
        when (page) {
            1 -> {
                // firstOrNull gives null when no entry's audit_entrance_name equals name, so a
                // page-1 screen opened with an unknown name hides the layout.
                val data = subwayAuditItem.entrance_exit_audit_data?.firstOrNull {
                    name == it?.audit_entrance_name
                }
                // audit_status 2 is the only value that shows the banner with audit_reason; any
                // other status, or a null entry, hides it.
                if (data?.audit_status == 2) {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fail_reason_tv).text =
                            data?.audit_reason
                } else {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.GONE
                }
            }
            2 -> {
                // Pages 2 and 4 read a single object with no name match, so name plays no part in
                // their lookup.
                val data = subwayAuditItem.hall_audit_data
                if (data?.audit_status == 2) {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fail_reason_tv).text =
                            data?.audit_reason
                } else {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.GONE
                }
            }
            3 -> {
                // Same lookup as page 1 but keyed by audit_line_name; gives null the same way when
                // no entry matches.
                val data = subwayAuditItem.platform_audit_data?.firstOrNull {
                    name == it?.audit_line_name
                }
                if (data?.audit_status == 2) {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fail_reason_tv).text =
                            data.audit_reason
                } else {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.GONE
                }
            }
            4 -> {
                val data = subwayAuditItem.transfer_audit_data
                if (data?.audit_status == 2) {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.fail_reason_tv).text =
                            data.audit_reason
                } else {
                    requireView().findViewById<LinearLayout>(R.id.failedReasonLayout).visibility =
                            View.GONE
                }
            }
        }
    }

    private fun initCollectOptionsLayout() {
        // The heading text is the same for every page; only the answer label below it changes.
        requireView().findViewById<TextView>(R.id.can_collect_title).text = "1.是否能正常拍摄"
        when (page) {
            1 -> {
                val data = subwayAuditItem.entrance_exit_audit_data?.firstOrNull {
                    name == it?.audit_entrance_name
                }
                requireView().findViewById<TextView>(R.id.can_collect_tv).text =
                        if (data != null) {
                            if (data.audit_type == 0) "能拍摄" else "无法拍摄"
                        } else {
                            "无法拍摄"
                        }
            }
            2 -> {
                val data = subwayAuditItem.hall_audit_data
                requireView().findViewById<TextView>(R.id.can_collect_tv).text =
                        if (data?.audit_type == 0) "能拍摄" else "无法拍摄"
            }
            3 -> {
                val data = subwayAuditItem.platform_audit_data?.firstOrNull {
                    name == it?.audit_line_name
                }
                requireView().findViewById<TextView>(R.id.can_collect_tv).text =
                        if (data != null) {
                            if (data.audit_type == 0) "能拍摄" else "无法拍摄"
                        } else {
                            "无法拍摄"
                        }
            }
            4 -> {
                val data = subwayAuditItem.transfer_audit_data
                requireView().findViewById<TextView>(R.id.can_collect_tv).text =
                        if (data?.audit_type == 0) "能拍摄" else "无法拍摄"
            }
        }
    }

    private fun initErrorReasonLayout() {
        when (page) {
            1 -> {
                val data = subwayAuditItem.entrance_exit_audit_data?.firstOrNull {
                    name == it?.audit_entrance_name
                }
                // When no entry matches, nothing in this section is touched: neither visibility
                // changes and neither browser is filled.
                data?.let {
                    // audit_type 0 hides the error-reason block and goes on to the video browser.
                    // Any other value shows the block with error_reason and goes on to the
                    // error-photo browser.
                    if (it.audit_type == 0) {
                        requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                                View.GONE
                        initVideoLayout()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                                View.VISIBLE
                        requireView().findViewById<TextView>(R.id.common_error_title).text =
                                getString(R.string.il_entrance_exit_error_reason_title)
                        requireView().findViewById<TextView>(R.id.error_reason_tv).text =
                                it.error_reason
                        initErrorPhotoLayout()
                    }
                }
            }
            2 -> {
                val data = subwayAuditItem.hall_audit_data
                // Unlike pages 1 and 3, a null hall_audit_data falls into the else branch, which
                // shows the error block with a null reason and an empty photo list.
                if (data?.audit_type == 0) {
                    requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                            View.GONE
                    initVideoLayout()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.error_reason_tv).text =
                            data?.error_reason
                    requireView().findViewById<TextView>(R.id.common_error_title).text =
                            getString(R.string.il_hall_error_reason_title)
                    initErrorPhotoLayout()
                }
            }
            3 -> {
                val data = subwayAuditItem.platform_audit_data?.firstOrNull {
                    name == it?.audit_line_name
                }
                data?.let {
                    if (it.audit_type == 0) {
                        requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                                View.GONE
                        initVideoLayout()
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                                View.VISIBLE
                        requireView().findViewById<TextView>(R.id.error_reason_tv).text =
                                it.error_reason
                        requireView().findViewById<TextView>(R.id.common_error_title).text =
                                getString(R.string.il_platform_error_reason_title)
                        initErrorPhotoLayout()
                    }
                }
            }
            4 -> {
                val data = subwayAuditItem.transfer_audit_data
                // Same rule as page 2: a null transfer_audit_data counts as "not 0" and shows the
                // error block.
                if (data?.audit_type == 0) {
                    requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                            View.GONE
                    initVideoLayout()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.common_error_reason_layout).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.error_reason_tv).text =
                            data?.error_reason
                    requireView().findViewById<TextView>(R.id.common_error_title).text =
                            getString(R.string.il_transfer_error_reason_title)
                    initErrorPhotoLayout()
                }
            }
        }

    }

    /**
     * Collects the current page's video paths into picList, builds the browser settings, and fills
     * the video browser only when at least one path exists.
     */
    private fun initVideoLayout() {
        val picList = ArrayList<String>()
        when (page) {
            1 -> {
                // For pages 1 and 3 this is reached only after initErrorReasonLayout found an
                // entry with the same predicate, so first returns that entry instead of throwing.
                subwayAuditItem.entrance_exit_audit_data?.first {
                    name == it?.audit_entrance_name
                }?.video_list?.let {
                    picList.addAll(it)
                }
            }
            2 -> {
                subwayAuditItem.hall_audit_data?.video_list?.let {
                    picList.addAll(it)
                }
            }
            3 -> {
                subwayAuditItem.platform_audit_data?.first {
                    name == it?.audit_line_name
                }?.video_list?.let {
                    picList.addAll(it)
                }
            }
            4 -> {
                subwayAuditItem.transfer_audit_data?.video_list?.let {
                    picList.addAll(it)
                }
            }
        }

        // Each getTitleByPage call picks one of four texts by page. For example, page 3 with name
        // "A" gives the title "2.拍摄A站台", and page 0 gives empty strings.
        val picBrowseParam = PicBrowseParam()
            .setComment(
                getTitleByPage(
                    page,
                    "拍摄从地铁口至闸机/检票口的路线，需要能清楚看到站名和出入口名称",
                    "拍摄站厅内所有区域路线，需要能清楚看到站点和线路名称",
                    "拍摄对应站台所有的区域路线，需要能清楚看到站点和线路名称",
                    "拍摄所有换乘通道路线，需要能清楚看到换乘的线路和方向"
                )
            )
            .setTitle(
                getTitleByPage(
                    page,
                    "2.拍摄出入口路线",
                    "2.拍摄站厅层",
                    "2.拍摄${name}站台",
                    "2.换乘通道拍摄"
                )
            )
            .setPicName(
                getTitleByPage(
                    page,
                    "360度视频",
                    "站厅视频",
                    "站台视频",
                    "换乘拍摄"
                )
            )
            .setVideo(true)
            .setPicList(picList)
            .setMediaItemClick { path, _ ->
                ShowVideoActivity.launch(context as Activity, path, false, false, false, 200)
            }
        // Returning here drops the settings built above and leaves both browsers' visibility as
        // the layout set it.
        if (picList.isEmpty()) return
        // init receives the settings and list first; the updateDatas call that follows then
        // displays them.
        requireView().findViewById<PicBrowserView>(R.id.common_video_layout).init(
            activity as Activity,
            picBrowseParam
        )
        requireView().findViewById<PicBrowserView>(R.id.common_video_layout).updateDatas()
        requireView().findViewById<PicBrowserView>(R.id.common_video_layout).visibility =
                View.VISIBLE
        // Hiding the error-photo browser leaves only the video browser visible after a successful
        // fill.
        requireView().findViewById<PicBrowserView>(R.id.common_error_photo_layout).visibility =
                View.GONE
    }

    /**
     * Counterpart of initVideoLayout for error photos. It is reached only when audit_type is not
     * 0, or when a page-2 or page-4 object is null.
     */
    private fun initErrorPhotoLayout() {
        val picError = ArrayList<String>()
        when (page) {
            1 -> {
                // As in initVideoLayout, the caller already matched an entry with this predicate,
                // so first does not run out of elements here.
                subwayAuditItem.entrance_exit_audit_data?.first { name == it?.audit_entrance_name }?.error_photo_list?.let {
                    picError.addAll(it)
                }
            }
            2 -> {
                subwayAuditItem.hall_audit_data?.error_photo_list?.let {
                    picError.addAll(it)
                }
            }
            3 -> {
                subwayAuditItem.platform_audit_data?.first {
                    name == it?.audit_line_name
                }?.error_photo_list?.let {
                    picError.addAll(it)
                }
            }
            4 -> {
                subwayAuditItem.transfer_audit_data?.error_photo_list?.let {
                    picError.addAll(it)
                }
            }
        }

        // The texts are the same on every page. A tap converts the path with
        // IndoorLocationDataMgr.stringToPictureBean before opening the picture viewer, whereas
        // video taps pass the raw path.
        val picBrowseParam = PicBrowseParam()
            .setComment("请拍摄能证明无法拍摄的现场情况、公告通知等信息")
            .setTitle("3.报错证明")
            .setPicName("报错证明")
            .setVideo(false)
            .setPicList(picError)
            .setMediaItemClick { path, _ ->
                ShowPictureActivity.launch(
                    context as Activity,
                    IndoorLocationDataMgr.stringToPictureBean(path)
                )
            }

        // With no error photos, the browser is neither initialised nor shown.
        if (picError.isEmpty()) return
        requireView().findViewById<PicBrowserView>(R.id.common_error_photo_layout).init(
            activity as Activity,
            picBrowseParam
        )
        requireView().findViewById<PicBrowserView>(R.id.common_error_photo_layout).updateDatas()
        requireView().findViewById<PicBrowserView>(R.id.common_error_photo_layout).visibility =
                View.VISIBLE
        // Hides the video browser so that only the error-photo browser stays visible.
        requireView().findViewById<PicBrowserView>(R.id.common_video_layout).visibility = View.GONE

    }

    /**
     * Sets the comment for the current page. When no entry matches or comment is null, the text is
     * set to null, which leaves the view empty.
     */
    private fun initCommentLayout() {
        when (page) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_comment).text =
                        subwayAuditItem.entrance_exit_audit_data?.firstOrNull {
                            name == it?.audit_entrance_name
                        }?.comment
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_comment).text =
                        subwayAuditItem.hall_audit_data?.comment
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_comment).text =
                        subwayAuditItem.platform_audit_data?.firstOrNull {
                            name == it?.audit_line_name
                        }?.comment
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_comment).text =
                        subwayAuditItem.transfer_audit_data?.comment
            }
        }

    }

    private fun initFinishLayout() {
        // Pops the back stack without saving anything, because this screen only displays an
        // existing audit.
        requireView().findViewById<Button>(R.id.inside_finish_button)
            .setOnClickListener {
                findNavController().popBackStack()
            }
    }

    /**
     * Called from the title bar's back click; it does the same as the finish button.
     */
    private fun onBackProcess() {
        findNavController().popBackStack()
    }

    companion object {
        /**
         * These keys must match the ones read by the name and page lazies; createArgsBundle is the
         * only place shown that writes them.
         */
        private const val KEY_NAME = "key_name"
        private const val KEY_PAGE = "key_page"

        @JvmStatic
        fun createArgsBundle(name: String, page: Int) = bundleOf(
            KEY_NAME to name,
            KEY_PAGE to page
        )
    }

    /**
     * The page parameter shadows the field of the same name. Values 1 to 4 pick the matching
     * argument in order, and anything else, including null, yields an empty string.
     */
    private fun getTitleByPage(
        page: Int?,
        tagAIntro: String,
        tagBIntro: String,
        tagCIntro: String,
        elseIntro: String
    ): String {
        return when (page) {
            1 -> tagAIntro
            2 -> tagBIntro
            3 -> tagCIntro
            4 -> elseIntro
            else -> ""
        }
    }
}
