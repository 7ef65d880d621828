/*
 * Reports one kind of error on a bus route order. The screen loads the stored RouteItem for the
 * order id, derives a station id and picture type from the error type, and collects pictures plus
 * either a corrected line name (type 1) or a free-text description (other types). Every text edit
 * and picture change funnels into checkTaskState, which counts located pictures off the main
 * thread and enables the commit button when the rules pass. Type 1 commits by saving the route row
 * locally; other types confirm and then call the task operator's complete. isContentChange decides
 * whether leaving asks for confirmation and discards this station's pictures.
 */
package com.tencent.easyearn.bus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.bus.BusConstant;
import com.tencent.easyearn.bus.R;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.bus.ui.view.BusCollectPicItemView;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.widget.ScrollEditTextView;
import com.tencent.easyearn.common.widget.TitleBar;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.ui.album.AlbumSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description 公交任务异常采集页面
 */

public class BusReportDetailActivity extends BaseActivity {
    /**
     * Intent extra keys written by launch and read back by initIntent.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ERROR_TYPE = "error_type";
    public static final String TAG = "BusReportDetailActivity";

    private TitleBar mTitleBar;
    private TextView tvNotice;
    private EditText etLineName;
    private Context mContext;

    /**
     * Loaded in initData. When it is null, onCreate finishes before any view is set up, so every
     * later method can assume it is non-null.
     */
    private RouteItem mRouteItem;
    /**
     * Created lazily on the first offline commit and reused on later retries.
     */
    private BusTaskOperator mTaskOperator;
    private long mOrderId;
    private int mErrorType;
    /**
     * Marks that the user changed something worth confirming on exit. The only writes are
     * assignments made while it is still false, or a plain true in checkTaskState, so once true it
     * stays true for the life of the screen.
     */
    private boolean isContentChange = false;

    /**
     * Opens this screen for a result. The screen only sets RESULT_CANCELED itself, when no route
     * row exists for the order.
     */
    public static void launch(Activity activity, long busTaskId, int errorType, int requestCode) {
        Intent intent = new Intent(activity, BusReportDetailActivity.class);
        intent.putExtra(ORDER_ID, busTaskId);
        intent.putExtra(ERROR_TYPE, errorType);
        activity.startActivityForResult(intent, requestCode);
    }

    private Button mBtCommit;

    //采集类型
    private long mStationId;
    /**
     * Picture category chosen in initData. It is passed to the picture view and to the
     * located-picture count query.
     */
    private int mPicType;
    private BusCollectPicItemView mPicItemView;

    private TextView mTvErrorName;
    private ScrollEditTextView mEtComment;
    private CommonDialog mDialog;
    private TransparentLoadingDialog mLoadingDialog;

    /**
     * Parallel string resources indexed directly by mErrorType, so the error type must lie within
     * their length.
     */
    private String[] errorNames;
    private String[] errorCollectDes;
    private String[] errorCollectDesHint;

    private LinearLayout llNameView;
    private LinearLayout llCommentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though type 1 later requests focus
        // on the line name field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.bus_activity_report_detail);
        mContext = this;
        errorNames = getResources().getStringArray(R.array.bus_error_type);
        errorCollectDes = getResources().getStringArray(R.array.bus_error_des);
        errorCollectDesHint = getResources().getStringArray(R.array.bus_error_des_hint);

        // Order matters: initIntent supplies the id and type, initData loads the route and derives
        // the ids, initView installs the watchers, and updateView fills the fields, which fires
        // those watchers.
        initIntent();
        initData();
        if (mRouteItem != null) {
            initView();
            updateView();
        } else {
            // No route row for the order means nothing to report, so the screen closes with a
            // cancelled result.
            setResult(RESULT_CANCELED, null);
            finish();
        }
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title comes from the same mErrorType index used for the description arrays.
        mTitleBar.setTitle(errorNames[mErrorType])
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackOp();
                    }
                });

        llCommentView = (LinearLayout) findViewById(R.id.ll_error_comment);
        etLineName = (EditText) findViewById(R.id.et_bus_line_name);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        llNameView = (LinearLayout) findViewById(R.id.ll_line_name);
        mBtCommit = (Button) findViewById(R.id.bt_commit);
        mPicItemView = (BusCollectPicItemView) findViewById(R.id.pic_item);
        // The picture view needs the order id before updateView asks it to load pictures.
        mPicItemView.init(this, mOrderId);
        mTvErrorName = (TextView) findViewById(R.id.tv_error_des);
        mEtComment = (ScrollEditTextView) findViewById(R.id.tv_comment);

        mEtComment.setNeedScroll(true);

        // Caps the description at 500 characters.
        mEtComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});

        // Type 1 watches the 40-character line name field. Every other type watches the
        // description field, so only one of the two fields drives the route's error message.
        if (mErrorType == 1) {
            etLineName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            etLineName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the previously stored message before overwriting it with the trimmed
                    // new text. The comparison below therefore sees old versus new. For example,
                    // an old "12路" and a new "12路" are equal and do not mark a change.
                    String errorMsg = mRouteItem.getErrorMsg();
                    if (errorMsg == null) {
                        errorMsg = "";
                    }
                    mRouteItem.setErrorMsg(s.toString().trim());
                    // When either side is empty, the check always runs with isFirstCheck equal to
                    // whether the texts match. Clearing a non-empty name therefore passes false
                    // and marks the content changed.
                    if (StringUtil.isEmpty(errorMsg) || StringUtil.isEmpty(s.toString().trim())) {
                        checkTaskState(errorMsg.equals(s.toString().trim()));
                    } else {
                        // With both sides non-empty, only the first differing edit flags a change
                        // and rechecks. After the flag is set, edits between non-empty texts skip
                        // the recheck.
                        if (!isContentChange) {
                            isContentChange = !errorMsg.equals(s.toString().trim());
                            checkTaskState(errorMsg.equals(s.toString().trim()));
                        }
                    }
                }
            });
        } else {
            // Same old-versus-new logic as the line name watcher, applied to the description text.
            mEtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String errorMsg = mRouteItem.getErrorMsg();
                    if (errorMsg == null) {
                        errorMsg = "";
                    }
                    mRouteItem.setErrorMsg(s.toString().trim());
                    if (StringUtil.isEmpty(errorMsg) || StringUtil.isEmpty(s.toString().trim())) {
                        checkTaskState(errorMsg.equals(s.toString().trim()));
                    } else {
                        if (!isContentChange) {
                            isContentChange = !errorMsg.equals(s.toString().trim());
                            checkTaskState(errorMsg.equals(s.toString().trim()));
                        }
                    }
                }
            });
        }
    }

    private void initIntent() {
        if (getIntent() != null) {
            // A missing extra gives order id 0 and error type 1.
            mOrderId = getIntent().getLongExtra(ORDER_ID, 0);
            mErrorType = getIntent().getIntExtra(ERROR_TYPE, 1);
        }
    }

    private void initData() {
        // A null result makes onCreate close the screen.
        mRouteItem = RouteItemRepository.instance().queryByOrderId(mOrderId);
        // For types 2 to 6 the station id stays 1000000000 plus the type, so type 4 gives
        // 1000000004. Types 0 and 1 get the same values set explicitly, with picture types 5 and
        // 6. Types outside 0 to 6 keep picture type 0.
        mStationId = 1000000000 + mErrorType;
        if (mErrorType == 1) {
            mStationId = 1000000001L;
            mPicType = 6;
        } else if (mErrorType == 0) {
            mStationId = 1000000000L;
            mPicType = 5;
        } else if (mErrorType == 2) {
            mPicType = 12;
        } else if (mErrorType == 3) {
            mPicType = 13;
        } else if (mErrorType == 4) {
            mPicType = 14;
        } else if (mErrorType == 5) {
            mPicType = 15;
        } else if (mErrorType == 6) {
            mPicType = 16;
        }
    }

    private void updateView() {
        // Loads the pictures already stored for this station and category.
        mPicItemView.updateDatas(mStationId, mPicType);
        if (mErrorType == 1) {
            etLineName.requestFocus();
            tvNotice.setVisibility(View.GONE);
            llNameView.setVisibility(View.VISIBLE);
            llCommentView.setVisibility(View.GONE);
            // If the stored error is this type, the saved message is restored. Otherwise the route
            // name is written into the error message before setText. Either way the watcher then
            // sees equal old and new text, so pre-filling does not count as a user change.
            if (mErrorType == mRouteItem.getErrorType()) {
                etLineName.setText(mRouteItem.getErrorMsg());
            } else {
                mRouteItem.setErrorMsg(mRouteItem.getRouteName());
                etLineName.setText(mRouteItem.getRouteName());
            }

        } else {
            tvNotice.setVisibility(View.VISIBLE);
            llNameView.setVisibility(View.GONE);
            llCommentView.setVisibility(View.VISIBLE);
        }
        // The description label and hint come from the arrays at the error-type index.
        mTvErrorName.setText(errorCollectDes[mErrorType]);
        mEtComment.setHint(errorCollectDesHint[mErrorType]);

        // The saved description is restored only when the stored error matches this type. For
        // non-type-1 screens this setText also fires the comment watcher with equal texts.
        if (mErrorType == mRouteItem.getErrorType()) {
            mEtComment.setText(mRouteItem.getErrorMsg());
        }
        // This initial check passes true, so it cannot set isContentChange.
        checkTaskState(true);
    }

    /**
     * @param isFirstCheck
     * @Function 采集状态检测
     * @Description 判断必填文本是否已填写，并且至少有一张定位成功的图片
     */
    public void checkTaskState(boolean isFirstCheck) {
        // Returns 1 when the required text is filled and at least one located picture exists;
        // otherwise returns 0. The result only toggles the commit button.
        Observable.just(mRouteItem)
                .map(new Func1<RouteItem, Integer>() {
                    @Override
                    public Integer call(RouteItem item) {
                        // Only type 1 requires the line name and only type 6 requires the
                        // description. Types 0 and 2 to 5 need just a located picture.
                        if (mErrorType == 1 && StringUtil.isEmpty(etLineName.getText().toString().trim())) {
                            return 0;
                        } else if (mErrorType == 6 && StringUtil.isEmpty(mEtComment.getText().toString().trim())) {
                            Log.d(TAG, "采集信息不达标：未填错误描述！");
                            return 0;
                        }
                        // Counts pictures for this order, station and category whose location
                        // succeeded. Zero keeps the button disabled.
                        int locatedPicNum = PictureItemRepository.instance().queryCountByOrderIdIndexTypeLocateSuc(
                                mOrderId, mStationId, mPicType);
                        if (locatedPicNum <= 0) {
                            Log.d(TAG, "采集信息不达标：采集的图片都没有定位信息！");
                            return 0;
                        } else {
                            Log.d(TAG, "采集信息已达标！");
                            return 1;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer >= 1) {
                            mBtCommit.setEnabled(true);
                        } else {
                            mBtCommit.setEnabled(false);
                        }
                        // Any check triggered by a real edit or a picture change marks the content
                        // changed, even when the button stays disabled.
                        if (!isFirstCheck) {
                            isContentChange = true;
                        }
                    }
                });
    }

    public void onUserClick(View v) {
        if (v.getId() == R.id.bt_commit) {
            // Only type 1 skips the confirmation and the server call. It saves the error straight
            // into the local route row.
            if (mErrorType != 1) {
                onOfflineClick();
            } else {
                //得到最新定位信息刷新
                TencentLocation location = EasyEarnLocationManager.getInstance()
                        .getCurrentLocation();
                // Without a current fix, the route keeps whatever error coordinates it already
                // had.
                if (location != null) {
                    mRouteItem.setErrorLat(location.getLatitude());
                    mRouteItem.setErrorLng(location.getLongitude());
                }
                mRouteItem.setErrorType(mErrorType);
                // Persisting the error type makes updateView restore this message the next time
                // the same type is opened.
                RouteItemRepository.instance().update(mRouteItem);
                ToastUtil.toastStr(getString(R.string.bus_toast_commit));
                finish();
            }
        }
    }

    /**
     * 下线
     */
    private void onOfflineClick() {
        // Asks for confirmation because the message warns that the report cannot be edited after
        // completion.
        mDialog = new CommonDialog(this, "确定报错？\n完成后无法修改报错信息");
        mDialog.setBtnString("取消", "确定")
                .setBtnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                                mDialog = null;
                                // Dismisses the dialog first, then starts the commit.
                                commitOfflineReport();
                            }
                        });
        mDialog.show();
    }

    /**
     * 提交下线
     */
    private void commitOfflineReport() {
        // The loading dialog and disabled button block repeat commits while the request runs.
        showLoadingDialog();
        mBtCommit.setEnabled(false);
        if (mTaskOperator == null) {
            mTaskOperator = new BusTaskOperator(mRouteItem.getZid(),
                    mRouteItem.getTaskId(), mRouteItem.getOrderId());
        }
        mTaskOperator.complete().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request re-enables the button so the user can retry.
                        dismissLoadingDialog();
                        mBtCommit.setEnabled(true);
                        ToastUtil.toastStr(mContext.getString(R.string.bus_line_off_fail_tip));
                    }

                    @Override
                    public void onNext(Integer integer) {
                        dismissLoadingDialog();
                        // A result of 0 is success. The route row gets its location and error type
                        // only when the user taps the acknowledge button, which then closes the
                        // screen.
                        if (integer == 0) {
                            mDialog = new CommonDialog(mContext, "线路错误提交完成\n在[我的任务]中查看并提交");
                            mDialog.setBtnString("好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //得到最新定位信息刷新
                                    TencentLocation location = EasyEarnLocationManager.getInstance()
                                            .getCurrentLocation();
                                    if (location != null) {
                                        mRouteItem.setErrorLat(location.getLatitude());
                                        mRouteItem.setErrorLng(location.getLongitude());
                                    }
                                    mRouteItem.setErrorType(mErrorType);
                                    RouteItemRepository.instance().update(mRouteItem);
                                    mDialog.dismiss();
                                    mDialog = null;
                                    finish();
                                }
                            });
                            mDialog.show();
                        } else if (integer == 90010) {
                            ModuleConstant.showCannotFinishRecordDialog(mContext);
                        } else {
                            // Any other code re-enables the button and shows the failure toast.
                            mBtCommit.setEnabled(true);
                            ToastUtil.toastStr(mContext.getString(R.string.bus_line_off_fail_tip));
                        }
                    }
                });
    }

    private void showLoadingDialog() {
        // The loading dialog is created once and reused.
        if (mLoadingDialog == null) {
            mLoadingDialog = new TransparentLoadingDialog(this, R.style.transparentDialog);
        }
        mLoadingDialog.show();
    }

    private void dismissLoadingDialog() {
        // Safe to call when the dialog was never shown.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Deletes every picture for this order and station, whatever its category. Both the database
     * row and the local file are removed.
     */
    private void deletePictures() {
        List<PictureItem> pictures = PictureItemRepository.instance().queryByOrderIdIndexSync(mOrderId, mStationId);
        if (pictures != null && pictures.size() > 0) {
            for (PictureItem picture : pictures) {
                PictureItemRepository.instance().deleteByPicId(picture.getPid());
                FileUtil.deleteRecursively(picture.geLocalUrl());
            }
        }
    }

    private void onBackOp() {
        // With no change there is nothing to discard, so the screen closes directly.
        if (!isContentChange) { //不需要确认
            finish();
        } else {
            mDialog = new CommonDialog(BusReportDetailActivity.this,
                    mContext.getString(R.string.bus_error_exit_notice));
            mDialog.setBtnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mDialog.dismiss();
                                                mDialog = null;
                                            }
                                        },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            mDialog = null;
                            // Confirming exit discards this station's pictures before closing.
                            deletePictures();
                            finish();
                        }
                    });
            mDialog.show();

        }
    }

    /**
     * The hardware back key goes through the same confirmation as the title bar back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackOp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Code 100 is the camera: each returned picture becomes a new stored picture for this
            // station and category.
            if (requestCode == 100) { //拍摄返回
                int index = data.getIntExtra("picture_view_index", -1);
                List<PictureBean> mPicValueList = (List<PictureBean>) data.getSerializableExtra("picture_paths");
                List<PictureItem> pictures = new ArrayList<>();
                // A missing view index or an empty picture list means nothing was captured.
                if (index == -1 || mPicValueList == null || mPicValueList.size() <= 0) {
                    return;
                }
                PictureItem picItem;
                for (PictureBean picBean : mPicValueList) {

                    // The cloud file name is derived from the capture timestamp, so a timestamp of
                    // 1700 gives "1700.jpg".
                    picItem = new PictureItem.Builder()
                            .setLocalUrl(picBean.getLocalUrl())
                            .setCloudFileName(picBean.getTimestamp() + ".jpg")
                            .setTaskId(mRouteItem.getTaskId())
                            .setOrderId(mOrderId)
                            .setType(mPicItemView.getPicType())
                            .setStationId(mStationId)
                            .setPicLat(picBean.getPicLat())
                            .setPicLng(picBean.getPicLng())
                            .setTimestamp(picBean.getTimestamp())
                            .build();
                    pictures.add(picItem);

                }
                // Insert errors are swallowed. On success the view reloads and
                // checkTaskState(false) marks the content changed.
                PictureItemRepository.instance()
                        .batchInsert(pictures)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                mPicItemView.updateDatas(mStationId, mPicItemView.getPicType());
                                checkTaskState(false);
                            }
                        });
            } else if (requestCode == 101) { //重拍单张
                // Code 101 is a single retake; only the first returned picture is used.
                int index = data.getIntExtra("picture_view_index", -1);
                List<PictureBean> mPicValueList = (List<PictureBean>) data.getSerializableExtra("picture_paths");
                if (index == -1 || mPicValueList == null || mPicValueList.size() <= 0) {
                    return;
                }
                PictureItem picItem;
                PictureBean picBean = mPicValueList.get(0);

                // A retake without a location fix is rejected with a toast, and the stored picture
                // stays unchanged.
                if (picBean.isLocateSuccces()) {
                    // The retake overwrites the path, coordinates and timestamp of the view's
                    // first item.
                    picItem = mPicItemView.getFirstItem();
                    if (picItem != null) {
                        picItem.setLocalUrl(picBean.getLocalUrl());
                        picItem.setPicLat(picBean.getPicLat());
                        picItem.setPicLng(picBean.getPicLng());
                        picItem.setTimestamp(picBean.getTimestamp());
                    }
                    PictureItemRepository.instance().update(picItem);
                    mPicItemView.updateDatas(mStationId, mPicItemView.getPicType());
                    checkTaskState(false);
                } else {
                    ToastUtil.toastStr("图片定位失败，请开启定位后重新拍摄");
                }
            } else if (requestCode == 102) { //大图删除
                // Code 102 follows deletion in the large-image view. Rows whose local file no
                // longer exists are removed from the repository.
                int index = data.getIntExtra("picture_view_index", -1);
                List<PictureItem> pictures = PictureItemRepository.instance()
                        .queryByOrderIdIndexTypeSync(mOrderId, mStationId, mPicItemView.getPicType());
                if (index == -1 || pictures == null || pictures.size() <= 0) {
                    return;
                }
                File file;
                boolean isDeleted = false;
                for (PictureItem item : pictures) {
                    file = new File(item.geLocalUrl());
                    if (!new File(item.geLocalUrl()).exists()) {
                        PictureItemRepository.instance().deleteByPicId(item.getPid());
                        isDeleted = true;
                    }
                }
                // The view reloads and the state is rechecked only if at least one row was
                // removed.
                if (isDeleted) {
                    mPicItemView.updateDatas(mStationId, mPicItemView.getPicType());
                    checkTaskState(false);
                }
            } else if (requestCode == 2) {
                // Code 2 is the album picker. Copying the chosen files can take time, so a loading
                // dialog covers the work.
                showLoadingDialog();
                // The selector saves picked images under this order's task picture directory.
                final AlbumSelector selector = new AlbumSelector(this, mOrderId, BusConstant.getTaskPicDir(mOrderId));
                Observable.create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        // getSavedFiles runs on the io scheduler, and its list is handed to
                        // parseSelectedPicList on the main thread.
                        subscriber.onNext(selector.getSavedFiles(requestCode, resultCode, data));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<String>>() {
                            @Override
                            public void onCompleted() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onNext(List<String> selectedPicList) {
                                // The dialog is dismissed here as well as in onCompleted; the
                                // dismiss helper tolerates the repeat.
                                dismissLoadingDialog();
                                parseSelectedPicList(selectedPicList);
                            }
                        });
            }
        }
    }

    /**
     * Turns album file paths into stored pictures for this station and category, using the current
     * location as their coordinates.
     */
    private void parseSelectedPicList(List<String> selectedPicList) {
        List<PictureItem> pictures = new ArrayList<>();
        PictureItem picItem;
        int index = 0;
        // One base time is taken for the whole batch. Each picture's timestamp and cloud name add
        // an index that grows by 100, so with base 5000 the names are 5000.jpg, 5100.jpg,
        // 5200.jpg.
        long timestamp = System.currentTimeMillis();
        if (selectedPicList.size() > 0) {
            for (String url : selectedPicList) {
                picItem = new PictureItem.Builder()
                        .setLocalUrl(url) //本地路径
                        .setCloudFileName(timestamp + index + ".jpg")
                        .setTaskId(mRouteItem.getTaskId())//任务id
                        .setOrderId(mOrderId)//orderId
                        .setType(mPicItemView.getPicType())
                        .setStationId(mStationId)
                        .setTimestamp(timestamp + index)//时间戳
                        .build();
                //获取当前定位经纬度
                TencentLocation location = EasyEarnLocationManager.getInstance().getCurrentLocation();
                // Without a fix the picture has no coordinates. It then likely fails the
                // located-picture count.
                if (location != null) {
                    picItem.setPicLat(location.getLatitude());
                    picItem.setPicLng(location.getLongitude());
                }
                pictures.add(picItem);
                index += 100;
                // The limit is checked after adding, so the picture that reaches five is kept. For
                // example, with 3 shown, the second pick makes 5, so the toast reports 2 and the
                // rest are dropped.
                if (mPicItemView.getCount() + pictures.size() >= 5) {
                    ToastUtil.toastStr("最多只能再选择" + pictures.size() + "张图片");
                    break;
                }
            }
            // As with camera results, the view reloads and the state is rechecked only after a
            // successful insert; errors are ignored.
            PictureItemRepository.instance()
                    .batchInsert(pictures)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            mPicItemView.updateDatas(mStationId, mPicItemView.getPicType());
                            checkTaskState(false);
                        }
                    });
        }
    }
}
