/*
 * An Android screen where the user reports a problem with the bus route of one order, choosing one
 * of five error types (7 to 11). onCreate loads the RouteItem for the order id from the intent
 * and, only if it exists, binds the views, wires the listeners and restores any answers saved on
 * that item. Every text edit, radio change and photo insert or delete calls checkBtnState, which
 * enables commit only when the chosen type's required inputs and at least one photo of its picture
 * type (28 to 32) are stored. Type 7 is saved locally only. The other types call
 * BusTaskOperator.complete() and, after the user confirms success, write the answers and current
 * location into the RouteItem. Leaving through back asks for confirmation, then clears the saved
 * answers and every photo kept under STATION_ID for the order.
 */
package com.tencent.easyearn.bus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.util.CommonPictureItem2BeanUtil;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.camera.model.PicCollectParam;
import com.tencent.easyearn.camera.model.PictureBean;
import com.tencent.easyearn.camera.view.PicColloectView;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.ScrollEditTextView;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.map.geolocation.TencentLocation;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * All five photo collectors share one controller and one database key (mOrderId plus STATION_ID),
 * and differ only in picture type.
 */
public class BusFanReportErrorActivity extends BaseActivity {
    public static final String TAG = "BusFanReportErrorActivity";

    /**
     * Intent extra keys written by launch and read back in initIntent.
     */
    public static final String ORDER_ID = "order_id";
    public static final String IS_REPORT_FINISH = "is_report_finish";
    /**
     * These match the literals 1 and 2 that the stop-type radio group stores in mStopType and that
     * updateView compares against getOutAgeType().
     */
    public static final int TYPE_LINE_STOP_BUS = 1; // 公交车不营运
    public static final int TYPE_LINE_REDUCE = 2; // 公交车营运时间缩短
    /**
     * Fixed station id stamped on every picture this screen inserts and passed to every picture
     * query and delete here, so all report photos of one order share a single station key.
     */
    public static final int STATION_ID = 2000000000;
    /**
     * Static, so it outlives the activity; only a confirmed successful server report sets it to
     * true, and nothing in this class sets it back to false.
     */
    public static boolean isReportErrorFinish = false;

    /**
     * Callers must pass the order id; without it initIntent falls back to 0 and initData looks up
     * order 0.
     */
    public static void launch(Context context, long orderId, boolean isReportFinish) {
        Intent intent = new Intent(context, BusFanReportErrorActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(IS_REPORT_FINISH, isReportFinish);
        context.startActivity(intent);
    }

    private Context mContext;
    private TitleBar mTitleBar;
    private PicColloectView mErrorBoardPicItemView; // 站牌照片控件
    private PicColloectView mTmpStopPicItemView; // 停运公证拍照
    private PicColloectView mStopPicItemView; // 停运公证拍照
    private PicColloectView mNonBusPicItemView; // 非公交路线拍照
    private PicColloectView mReportErrorPicItemView; // 错误取证拍照
    private Button mBtCommit; // 提交离线报错数据

    private RadioButton mLineChangeNameRb;
    private RadioButton mLineTmpStopRb;
    private RadioButton mLineStopRb;
    private RadioButton mLineNonBusLineRb;
    private RadioButton mLineRepeatRb;
    private RadioButton mTypeLineStopRb;
    private RadioButton mTypeLineReduceRb;

    private LinearLayout mLineChangeNameLayout;
    private LinearLayout mLineStopLayout;
    private LinearLayout mNonBusRepeatLineLayout; // 非公交和重复路线
    private LinearLayout mRepeatLayout; // 重复执行
    private LinearLayout mTmpYingyunLayout; // 临时停运预计恢复时间
    private EditText mBusFanNewNameEdit; // 新线路名称
    private RadioGroup mLineBusStopRadioGroup; // 公交车不营运，公交车时间缩短的rg
    private ScrollEditTextView mOutAgeCommentEditText; // 停运或者临时停运车次和说明内容
    private ScrollEditTextView mNonBusLineCommentEditText; // 非公交路线说明
    private EditText mRepeatEditText; // 重复路线
    private View mNonBusLineView; // 非公交和重复路线的中间间隔线
    private EditText mYingyunTimeEditText; // 营运时间

    private CommonDialog mDialog;

    private long mOrderId;
    private BusTaskOperator mTaskOperator;
    private RouteItem mRouteItem;
    /**
     * Selected error type: 7 rename, 8 temporary stop, 9 stop, 10 non-bus line, 11 repeated task,
     * matching the messages written in commitOfflineReport.
     */
    private int mErrorType; // 反馈问题的类型
    private String mNewName; // 用户填写的新线路名称
    /**
     * -1 means no choice yet; checkBtnState keeps commit disabled for types 8 and 9 while it stays
     * -1.
     */
    private int mStopType = -1; // 从app端获取(公交车不营运、公交车时间缩短) 1:不营运，2:公交车时间缩短
    private String mYingyunTime = ""; // 营运恢复时间
    private String mStopBusComment = ""; // 停运说明
    private String mNonBusLineComment = ""; // 非公交营运
    private String mRepeatLine; // 重复路线
    private int mPicType;
    private boolean mIsFinishReport;
    private TransparentLoadingDialog mLoadingDialog;
    /**
     * Picture callbacks used by all five PicColloectView instances; reads and writes go through
     * PictureItemRepository keyed by order, STATION_ID and picture type.
     */
    private PicColloectView.PicCollectController picCollectController = new PicColloectView.PicCollectController() {
        @Override
        public boolean onPhotoTakePre() {
            return true;
        }

        @Override
        public boolean onVideoTakePre() {
            return false;
        }

        // The stationId argument is not used; the fixed STATION_ID is used instead, so reads hit
        // the same key that insertPics writes.
        @Override
        public List<PictureBean> queryPics(long orderId, long stationId, int viewIndex, int picType) {
            return CommonPictureItem2BeanUtil.pictureItems2Beans(PictureItemRepository.instance().queryByOrderIdIndexTypeSync(orderId, STATION_ID, picType));
        }

        @Override
        public String getTaskPicDir(long orderId) {
            return BusConstant.getTaskPicDir(orderId);
        }

        @Override
        public boolean insertPics(List<PictureBean> pictureList) {
            // The conversion is given zeros for its extra arguments, and the loop then overwrites
            // each item's station id with STATION_ID so later queries find it.
            List<PictureItem> pictureItems = CommonPictureItem2BeanUtil.pictureBeans2Items(pictureList, 0, 0, 0);
            for (PictureItem pictureItem : pictureItems) {
                pictureItem.setStationId(STATION_ID);
            }
            // The insert is asynchronous, so checkBtnState runs only when the write emits its
            // result; onError is empty, so a failed write leaves the button state as it was.
            PictureItemRepository.instance().batchInsert(pictureItems).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    checkBtnState();
                }
            });
            // Returns true at once, before the asynchronous insert has finished.
            return true;
        }

        @Override
        public boolean updatePic(PictureBean pictureBean) {
            return true;
        }

        @Override
        public boolean deletePic(PictureBean pictureBean) {
            PictureItem delItem = CommonPictureItem2BeanUtil.pictureBean2Item(pictureBean);
            // Removes the row by its pid and then re-evaluates the commit button, so deleting the
            // last photo of the chosen type can disable it.
            PictureItemRepository.instance().deleteByPicId(delItem.getPid());
            checkBtnState();
            return true;
        }

        @Override
        public void onDataChange(PicColloectView picColloectView) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even though several text fields
        // are present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.bus_fan_activity_report_error);
        mContext = this;
        // The order matters: initIntent sets mOrderId, which initData needs for its lookup, and
        // initView must bind the views before updateView writes saved values into them. With no
        // RouteItem neither step runs, so no listeners are attached.
        initIntent();
        initData();
        if (mRouteItem != null) {
            initView();
            updateView();
        }
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title-bar back arrow goes through the same confirmation path as the hardware back
        // key.
        mTitleBar.setTitle("线路报错").setBackClickListener(view -> onBackOp());

        mBtCommit = (Button) findViewById(R.id.bt_commit);
        mLineChangeNameRb = (RadioButton) findViewById(R.id.error_line_change_rb);
        mLineTmpStopRb = (RadioButton) findViewById(R.id.error_tmp_stop_rb);
        mLineStopRb = (RadioButton) findViewById(R.id.error_stop_rb); // 线路停运
        mLineNonBusLineRb = (RadioButton) findViewById(R.id.error_non_bus_line_rb); // 非公交线路
        mLineRepeatRb = (RadioButton) findViewById(R.id.error_line_repeat_rb); // 任务重复
        mTypeLineStopRb = (RadioButton) findViewById(R.id.line_stop_rb); // 公交车不营运
        mTypeLineReduceRb = (RadioButton) findViewById(R.id.line_reduce_rb); // 营运时间缩短

        mLineChangeNameLayout = (LinearLayout) findViewById(R.id.line_change_name_layout);
        mLineStopLayout = (LinearLayout) findViewById(R.id.line_stop_layout);
        mNonBusRepeatLineLayout = (LinearLayout) findViewById(R.id.line_non_bus_repeat_layout);
        mRepeatLayout = (LinearLayout) findViewById(R.id.repeat_layout);
        mTmpYingyunLayout = (LinearLayout) findViewById(R.id.tmp_yingyun_layout);
        mNonBusLineView = findViewById(R.id.non_bus_line_view);

        mBusFanNewNameEdit = (EditText) findViewById(R.id.bus_fan_new_name_edit);
        mBusFanNewNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name is trimmed, so a name made only of spaces still counts as empty and
                // keeps commit disabled for type 7.
                mNewName = editable.toString().trim();
                checkBtnState();
            }
        });

        mLineBusStopRadioGroup = (RadioGroup) findViewById(R.id.line_stop_rg);
        mLineBusStopRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores 1 for no service and 2 for shortened hours; any other id leaves mStopType
                // unchanged.
                if (checkedId == R.id.line_stop_rb) { // 不营运
                    mStopType = 1;
                } else if (checkedId == R.id.line_reduce_rb) { // 营运时间缩短
                    mStopType = 2;
                }

                checkBtnState();
            }
        });

        mOutAgeCommentEditText = (ScrollEditTextView) findViewById(R.id.out_age_bus_comment); // 停运，临时停运输入框
        mNonBusLineCommentEditText = (ScrollEditTextView) findViewById(R.id.non_bus_line_comment); // 非公交车营运输入框

        mOutAgeCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Stored for the type 8 and 9 reports, but checkBtnState never requires it, so
                // commit can be enabled with an empty comment.
                mStopBusComment = editable.toString();
                checkBtnState();
            }
        });

        mNonBusLineCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Saved only for type 10; like the stop comment, it plays no part in enabling
                // commit.
                mNonBusLineComment = editable.toString();
                checkBtnState();
            }
        });

        mRepeatEditText = (EditText) findViewById(R.id.repeat_edit);
        mRepeatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Not trimmed, unlike the new name, so spaces alone count as a filled repeat line
                // for type 11.
                mRepeatLine = editable.toString();
                checkBtnState();
            }
        });

        mYingyunTimeEditText = (EditText) findViewById(R.id.yingyun_time_edittext);
        mYingyunTimeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Required only for type 8; types 9 to 11 ignore this field when enabling commit.
                mYingyunTime = s.toString();
                checkBtnState();
            }
        });

        // Listeners must be attached before the setChecked call below, so that the initial check
        // runs the type-7 branch and sets up visibility and mErrorType.
        processErrorRbClickEvent(mLineChangeNameRb);
        processErrorRbClickEvent(mLineTmpStopRb);
        processErrorRbClickEvent(mLineStopRb);
        processErrorRbClickEvent(mLineNonBusLineRb);
        processErrorRbClickEvent(mLineRepeatRb);
        // This check fires the type-7 branch before the photo views are bound a few lines later;
        // that branch touches only layouts and radio buttons already found above, so it must not
        // gain calls on the photo views.
        mLineChangeNameRb.setChecked(true);

        initErrorBoardPhoto();
        initTmpStopPhoto();
        initStopPhoto();
        initNonBusErrorPhoto();
        initReportErrorPhoto();
    }

    private void updateView() {
        // Any stored type outside 7 to 11 falls back to the rename choice and to mErrorType 7.
        mErrorType = mRouteItem.getErrorType();
        switch (mErrorType) {
            case 7:
                mLineChangeNameRb.setChecked(true);
                break;
            case 8:
                mLineTmpStopRb.setChecked(true);
                mOutAgeCommentEditText.setHint("请输入临时停运说明");
                break;
            case 9:
                mLineStopRb.setChecked(true);
                mOutAgeCommentEditText.setHint("请输入停运说明");
                break;
            case 10:
                mLineNonBusLineRb.setChecked(true);
                break;
            case 11:
                mLineRepeatRb.setChecked(true);
                break;
            default:
                mLineChangeNameRb.setChecked(true);
                mErrorType = 7;
                break;
        }

        // Setting text fires the TextWatchers, which copy the values into the fields and recheck
        // the button, so restored answers count toward enabling commit without further input.
        if (!TextUtils.isEmpty(mRouteItem.getNewLineName())) {
            mBusFanNewNameEdit.setText(mRouteItem.getNewLineName());
        }

        if (!TextUtils.isEmpty(mRouteItem.getOutAgeDesc())) {
            mOutAgeCommentEditText.setText(mRouteItem.getOutAgeDesc());
        }

        // Checking a stop-type radio fires the group listener, which also restores mStopType; a
        // stored -1 or any value other than 1 or 2 leaves it unset.
        if (mRouteItem.getOutAgeType() != -1) {
            if (mRouteItem.getOutAgeType() == 1) {
                mTypeLineStopRb.setChecked(true);
            } else if (mRouteItem.getOutAgeType() == 2) {
                mTypeLineReduceRb.setChecked(true);
            }
        }

        if (!TextUtils.isEmpty(mRouteItem.getYingyunRecoveryTime())) {
            mYingyunTimeEditText.setText(mRouteItem.getYingyunRecoveryTime());
        }

        if (!TextUtils.isEmpty(mRouteItem.getNonBusDesc())) {
            mNonBusLineCommentEditText.setText(mRouteItem.getNonBusDesc());
        }

        if (!TextUtils.isEmpty(mRouteItem.getRepeatLine())) {
            mRepeatEditText.setText(mRouteItem.getRepeatLine());
        }
    }

    private void initErrorBoardPhoto() {
        mErrorBoardPicItemView = (PicColloectView) findViewById(R.id.error_board_pic_item);
        PicCollectParam picCollectParam = new PicCollectParam();
        // Picture type 28 goes with error type 7. The view's own id is used as viewIndex, and
        // onActivityResult uses it to route a camera result back to this view.
        picCollectParam.setOrderId(mOrderId)
                .setViewIndex(R.id.error_board_pic_item)
                .setPicType(28)
                .setComment("")
                .setTitle("站牌照片").setPicName("站牌照片")
                .setLandScape(false).setMaxCount(5)
                .setVideo(false)
                .addSamplePicList(R.drawable.bus_realtime_station_sample)
                .setForceCollect(true)
                .setPreviewState(false);
        mErrorBoardPicItemView.init(this, picCollectParam, picCollectController);
        mErrorBoardPicItemView.updateDatas();
    }

    private void initTmpStopPhoto() {
        mTmpStopPicItemView = (PicColloectView) findViewById(R.id.error_tmp_stop_pic_item);
        PicCollectParam picCollectParam = new PicCollectParam();
        // Picture type 29 goes with error type 8; only the temporary-stop branch makes this view
        // visible.
        picCollectParam.setOrderId(mOrderId)
                .setViewIndex(R.id.error_tmp_stop_pic_item)
                .setPicType(29)
                .setComment("")
                .setTitle("停运公告").setPicName("停运公告")
                .setLandScape(false).setMaxCount(5)
                .setVideo(false)
                .addSamplePicList(R.drawable.bus_realtime_station_sample)
                .setForceCollect(true)
                .setPreviewState(false);
        mTmpStopPicItemView.init(this, picCollectParam, picCollectController);
        mTmpStopPicItemView.updateDatas();
    }

    private void initStopPhoto() {
        mStopPicItemView = (PicColloectView) findViewById(R.id.error_stop_pic_item);
        PicCollectParam picCollectParam = new PicCollectParam();
        // Picture type 30 goes with error type 9. It has the same title as the type-29 view, but
        // its photos are stored and checked apart from them.
        picCollectParam.setOrderId(mOrderId)
                .setViewIndex(R.id.error_stop_pic_item)
                .setPicType(30)
                .setComment("")
                .setTitle("停运公告").setPicName("停运公告")
                .setLandScape(false).setMaxCount(5)
                .setVideo(false)
                .addSamplePicList(R.drawable.bus_realtime_station_sample)
                .setForceCollect(true)
                .setPreviewState(false);
        mStopPicItemView.init(this, picCollectParam, picCollectController);
        mStopPicItemView.updateDatas();
    }

    private void initNonBusErrorPhoto() {
        mNonBusPicItemView = (PicColloectView) findViewById(R.id.error_non_bus_pic_item);
        PicCollectParam picCollectParam = new PicCollectParam();
        // Picture type 31 goes with error type 10; unlike the views above, no sample picture is
        // added.
        picCollectParam.setOrderId(mOrderId)
                .setViewIndex(R.id.error_non_bus_pic_item)
                .setPicType(31)
                .setComment("")
                .setTitle("报错证明").setPicName("报错证明")
                .setLandScape(false).setMaxCount(5)
                .setVideo(false)
                .setForceCollect(true)
                .setPreviewState(false);
        mNonBusPicItemView.init(this, picCollectParam, picCollectController);
        mNonBusPicItemView.updateDatas();
    }

    private void initReportErrorPhoto() {
        mReportErrorPicItemView = (PicColloectView) findViewById(R.id.error_repeat_pic_item);
        PicCollectParam picCollectParam = new PicCollectParam();
        // Picture type 32 goes with error type 11; it is shown in place of the type-31 view when
        // the repeat option is chosen.
        picCollectParam.setOrderId(mOrderId)
                .setViewIndex(R.id.error_repeat_pic_item)
                .setPicType(32)
                .setComment("")
                .setTitle("报错证明").setPicName("报错证明")
                .setLandScape(false).setMaxCount(5)
                .setVideo(false)
                .setForceCollect(true)
                .setPreviewState(false);
        mReportErrorPicItemView.init(this, picCollectParam, picCollectController);
        mReportErrorPicItemView.updateDatas();
    }

    /**
     * Makes the five error radio buttons mutually exclusive by hand: when one becomes checked, it
     * unchecks the other four, shows only its own section and sets mErrorType. Unchecking fires
     * those buttons' listeners with isChecked false, which do nothing. For example, checking the
     * stop button shows the stop layout, hides the recovery-time row and the type-29 view, and
     * sets mErrorType to 9.
     */
    private void processErrorRbClickEvent(RadioButton rb) {
        rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (rb.getId() == R.id.error_line_change_rb) { // 线路更名
                    mLineTmpStopRb.setChecked(false);
                    mLineStopRb.setChecked(false);
                    mLineNonBusLineRb.setChecked(false);
                    mLineRepeatRb.setChecked(false);

                    mLineChangeNameLayout.setVisibility(View.VISIBLE);
                    mLineStopLayout.setVisibility(View.GONE);
                    mNonBusRepeatLineLayout.setVisibility(View.GONE);

                    mErrorType = 7;
                } else if (rb.getId() == R.id.error_tmp_stop_rb) { // 临时停运
                    mLineChangeNameRb.setChecked(false);
                    mLineStopRb.setChecked(false);
                    mLineNonBusLineRb.setChecked(false);
                    mLineRepeatRb.setChecked(false);

                    mLineChangeNameLayout.setVisibility(View.GONE);
                    mLineStopLayout.setVisibility(View.VISIBLE);
                    mNonBusRepeatLineLayout.setVisibility(View.GONE);

                    // Only the temporary-stop type shows the expected recovery-time row, which
                    // matches the time requirement in checkBtnState.
                    mTmpYingyunLayout.setVisibility(View.VISIBLE); // 临时运营预计时间

                    mStopPicItemView.setVisibility(View.GONE);
                    mTmpStopPicItemView.setVisibility(View.VISIBLE);

                    mErrorType = 8;
                    mOutAgeCommentEditText.setHint("请输入临时停运说明");
                } else if (rb.getId() == R.id.error_stop_rb) { // 线路停运
                    mLineChangeNameRb.setChecked(false);
                    mLineTmpStopRb.setChecked(false);
                    mLineNonBusLineRb.setChecked(false);
                    mLineRepeatRb.setChecked(false);

                    mLineChangeNameLayout.setVisibility(View.GONE);
                    mLineStopLayout.setVisibility(View.VISIBLE);
                    mNonBusRepeatLineLayout.setVisibility(View.GONE);

                    // The recovery-time row is hidden for a permanent stop, but mYingyunTime keeps
                    // any earlier text; only the type-8 report writes it.
                    mTmpYingyunLayout.setVisibility(View.GONE); // 临时运营预计时间

                    mStopPicItemView.setVisibility(View.VISIBLE);
                    mTmpStopPicItemView.setVisibility(View.GONE);

                    mOutAgeCommentEditText.setHint("请输入停运说明");
                    mErrorType = 9;
                } else if (rb.getId() == R.id.error_non_bus_line_rb) { // 非公交车营运
                    mLineChangeNameRb.setChecked(false);
                    mLineTmpStopRb.setChecked(false);
                    mLineStopRb.setChecked(false);
                    mLineRepeatRb.setChecked(false);

                    mLineChangeNameLayout.setVisibility(View.GONE);
                    mLineStopLayout.setVisibility(View.GONE);
                    mNonBusRepeatLineLayout.setVisibility(View.VISIBLE);

                    // Type 10 and type 11 share one outer layout; the comment box, repeat field,
                    // divider and photo view are switched inside it.
                    mNonBusLineCommentEditText.setVisibility(View.VISIBLE);
                    mRepeatLayout.setVisibility(View.GONE);

                    mNonBusLineView.setVisibility(View.GONE);

                    mNonBusPicItemView.setVisibility(View.VISIBLE);
                    mReportErrorPicItemView.setVisibility(View.GONE);

                    mErrorType = 10;
                } else if (rb.getId() == R.id.error_line_repeat_rb) { // 重复执行
                    mLineChangeNameRb.setChecked(false);
                    mLineTmpStopRb.setChecked(false);
                    mLineStopRb.setChecked(false);
                    mLineNonBusLineRb.setChecked(false);

                    mLineChangeNameLayout.setVisibility(View.GONE);
                    mLineStopLayout.setVisibility(View.GONE);
                    mNonBusRepeatLineLayout.setVisibility(View.VISIBLE);

                    mNonBusLineCommentEditText.setVisibility(View.GONE);
                    mRepeatLayout.setVisibility(View.VISIBLE);

                    mNonBusLineView.setVisibility(View.VISIBLE);
                    mNonBusPicItemView.setVisibility(View.GONE);
                    mReportErrorPicItemView.setVisibility(View.VISIBLE);

                    mErrorType = 11;
                }

                // Re-evaluated after every type change, because each type needs different inputs
                // and a different picture type.
                checkBtnState();
            }
        });
    }

    private void initIntent() {
        if (getIntent() != null) {
            // A missing order id defaults to 0 and a missing finish flag to false.
            mOrderId = getIntent().getLongExtra(ORDER_ID, 0);
            mIsFinishReport = getIntent().getBooleanExtra(IS_REPORT_FINISH, false);
        }
    }

    private void initData() {
        // May return null; onCreate then skips all view setup.
        mRouteItem = RouteItemRepository.instance().queryByOrderId(mOrderId);
    }

    /**
     * Enables commit when the chosen type has its required text and at least one stored photo of
     * its picture type: 7 needs a new name and type 28; 8 needs a stop type, a recovery time and
     * type 29; 9 needs a stop type and type 30; 10 needs only type 31; 11 needs a repeat line and
     * type 32. For example, type 8 with stop type 2, time "18:00" and one type-29 photo is
     * enabled; clearing the time disables it. Any other mErrorType leaves the button unchanged,
     * and the queries run on the calling thread.
     */
    private void checkBtnState() {
        if (mErrorType == 7) {
            List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(mOrderId, STATION_ID, 28);
            mBtCommit.setEnabled(!(TextUtils.isEmpty(mNewName) || pictureItems == null || pictureItems.size() <= 0));
        } else if (mErrorType == 8) {
            List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(mOrderId, STATION_ID, 29);
            mBtCommit.setEnabled(!(mStopType == -1 || TextUtils.isEmpty(mYingyunTime) || pictureItems == null || pictureItems.size() <= 0));
        } else if (mErrorType == 9) {
            List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(mOrderId, STATION_ID, 30);
            mBtCommit.setEnabled(!(mStopType == -1 || pictureItems == null || pictureItems.size() <= 0));
        } else if (mErrorType == 10) {
            List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(mOrderId, STATION_ID, 31);
            mBtCommit.setEnabled(!(pictureItems == null || pictureItems.size() <= 0));
        } else if (mErrorType == 11) {
            List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexTypeSync(mOrderId, STATION_ID, 32);
            mBtCommit.setEnabled(!(TextUtils.isEmpty(mRepeatLine) || pictureItems == null || pictureItems.size() <= 0));
        }
    }

    /**
     * Only a view whose id is the commit button starts a submission; other ids are ignored.
     */
    public void onUserClick(View v) {
        if (v.getId() == R.id.bt_commit) {
            commitOfflineReport();
        }
    }

    private void commitOfflineReport() {
        // The rename is only written to the local RouteItem; isReportErrorFinish is not set on
        // this path.
        if (mErrorType == 7) { // 线路更名，不用提交到服务器
            mRouteItem.setErrorType(mErrorType);
            mRouteItem.setErrorMsg("线路更名");
            mRouteItem.setNewLineName(mNewName);
            RouteItemRepository.instance().update(mRouteItem);
            deleteNoNeedPictures(mErrorType);
            finish();
        } else { // 提交到服务器
            showLoadingDialog();
            // Disabled while the request runs, so a second tap cannot send it twice; the failure
            // paths below enable it again.
            mBtCommit.setEnabled(false);
            if (mTaskOperator == null) {
                // Created on the first submission and reused on retries, with the zid, task id and
                // order id read from the loaded route.
                mTaskOperator = new BusTaskOperator(mRouteItem.getZid(), mRouteItem.getTaskId(), mRouteItem.getOrderId());
            }
            // complete() runs on the io scheduler, and its result is handled on the main thread so
            // the dialogs and views can be touched.
            mTaskOperator.complete().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    dismissLoadingDialog();
                    mBtCommit.setEnabled(true);
                    ToastUtil.toastStr(mContext.getString(R.string.bus_line_off_fail_tip));
                }

                @Override
                public void onNext(Integer error) {
                    dismissLoadingDialog();

                    // 0 means success; the answers are saved only when the user taps the dialog
                    // button, not when the response arrives.
                    if (error == 0) {
                        mDialog = new CommonDialog(mContext, "巴迷报错完成\n在[我的任务]中查看并提交");
                        mDialog.setBtnString("好的", view -> {
                            // The current location is stored on the route as the position of the
                            // error report.
                            TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                            mRouteItem.setErrorLat(location.getLatitude());
                            mRouteItem.setErrorLng(location.getLongitude());

                            // 用户的反馈信息，以便离线上传
                            switch (mErrorType) {
                                case 7:
                                    mRouteItem.setErrorType(mErrorType);
                                    mRouteItem.setErrorMsg("线路更名");
                                    mRouteItem.setNewLineName(mNewName);
                                    break;
                                case 8:
                                    mRouteItem.setErrorType(mErrorType);
                                    mRouteItem.setErrorMsg("线路临时停运");
                                    mRouteItem.setOutAgeType(mStopType);
                                    mRouteItem.setYingyunRecoveryTime(mYingyunTime);
                                    mRouteItem.setOutAgeDesc(mStopBusComment);
                                    break;
                                case 9:
                                    mRouteItem.setErrorType(mErrorType);
                                    mRouteItem.setErrorMsg("线路停运");
                                    mRouteItem.setOutAgeType(mStopType);
                                    mRouteItem.setOutAgeDesc(mStopBusComment);
                                    break;
                                case 10:
                                    mRouteItem.setErrorType(mErrorType);
                                    mRouteItem.setErrorMsg("非公交线路");
                                    mRouteItem.setNonBusDesc(mNonBusLineComment);
                                    break;
                                case 11:
                                    mRouteItem.setErrorType(mErrorType);
                                    mRouteItem.setErrorMsg("任务重复");
                                    mRouteItem.setRepeatLine(mRepeatLine);
                                    break;
                                default:
                                    break;
                            }
                            // Pictures are cleaned up for the chosen type before the route is
                            // saved and the screen closes.
                            deleteNoNeedPictures(mErrorType);
                            RouteItemRepository.instance().update(mRouteItem);
                            mDialog.dismiss();
                            mDialog = null;
                            isReportErrorFinish = true;
                            finish();
                        });
                        mDialog.show();
                    } else if (error == 90010) {
                        ModuleConstant.showCannotFinishRecordDialog(mContext);
                    } else {
                        // Any other non-zero code is treated like a network error: the button is
                        // enabled again and the same failure toast is shown.
                        mBtCommit.setEnabled(true);
                        ToastUtil.toastStr(mContext.getString(R.string.bus_line_off_fail_tip));
                    }
                }
            });
        }
    }

    /**
     * One loading dialog is made when first needed and reused for later submissions.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
        }
        mLoadingDialog.show();
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void onBackOp() {
        // 已完成报错时直接退出，不弹框
        if (mIsFinishReport) {
            finish();
        } else {
            // The first listener only closes the dialog and keeps the user on the screen; the
            // second discards the report.
            mDialog = new CommonDialog(this, mContext.getString(R.string.bus_error_exit_notice));
            mDialog.setBtnClickListener(view -> {
                mDialog.dismiss();
                mDialog = null;
            }, view -> {
                mDialog.dismiss();
                mDialog = null;
                if (mRouteItem != null) {
                    // Resets to the same -1 and empty values that updateView treats as unset, so
                    // reopening the screen restores no earlier answers.
                    mRouteItem.setErrorType(-1);
                    mRouteItem.setNewLineName("");
                    mRouteItem.setRepeatLine("");
                    mRouteItem.setOutAgeDesc("");
                    mRouteItem.setOutAgeType(-1);
                    mRouteItem.setYingyunRecoveryTime("");
                    mRouteItem.setNonBusDesc("");
                    RouteItemRepository.instance().update(mRouteItem);
                }
                // Removes every report photo of the order under STATION_ID, whatever its picture
                // type, both the database row and the local file.
                deletePictures();
                finish();
            });
            mDialog.show();
        }
    }

    private void deletePictures() {
        // Queries by order and STATION_ID only, with no picture type, so photos from all five
        // collectors are included.
        List<PictureItem> pictureItems = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderId, STATION_ID);
        if (pictureItems != null && pictureItems.size() > 0) {
            for (PictureItem pictureItem : pictureItems) {
                PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                FileUtil.deleteRecursively(pictureItem.geLocalUrl());
            }
        }
    }

    /*
     * 删除不需要的报错照片
     */
    private void deleteNoNeedPictures(int errorType) {
        // Maps error types 7 to 11 to picture types 28 to 32; any other type leaves picType at 0.
        int picType = 0;
        switch (errorType) {
            case 7:
                picType = 28;
                break;
            case 8:
                picType = 29;
                break;
            case 9:
                picType = 30;
                break;
            case 10:
                picType = 31;
                break;
            case 11:
                picType = 32;
                break;
        }
        // Each item the type-filtered query returns loses both its database row and its local
        // file.
        List<PictureItem> pictureItems = PictureItemRepository.instance().queryDeleteErrorPhotoByType(mOrderId, STATION_ID, picType);
        if (pictureItems != null && pictureItems.size() > 0) {
            for (PictureItem pictureItem : pictureItems) {
                PictureItemRepository.instance().deleteByPicId(pictureItem.getPid());
                FileUtil.deleteRecursively(pictureItem.geLocalUrl());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the activity closes only through onBackOp's paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackOp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(data != null){
            // The collector id travels in the "collect_view_index" extra; this finds that view and
            // passes the result to it so the right collector stores the new photo.
            int viewIndex = data.getIntExtra("collect_view_index", -1);
            LogUtils.d(TAG, "the viewIndex is: " + viewIndex);
            PicColloectView picColloectView = (PicColloectView) findViewById(viewIndex);
            picColloectView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
