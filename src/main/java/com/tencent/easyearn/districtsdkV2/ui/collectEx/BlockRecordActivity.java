/*
 * Runs one block collection session on a screen that combines a map with a camera preview. The
 * user can mark photo points or report errors at the current track position, and can finish the
 * task so the record is submitted. onCreate wires the views, reads the task ids from the intent,
 * sets up the map, builds the BlockRecordControl and the system monitor, then creates the
 * dialoger. The lifecycle callbacks start and stop the control, the monitor and the map in
 * matching pairs. Marking goes through startCollect and a delayed capture, then ends in
 * cancelCollect. markState is shared by the click handler, the back key and onStop, so any of them
 * can abort a mark in flight. mErrors and mPoints mirror the stored items, and their positions are
 * the marker indexes MapDrawer reports under tag 1004 for errors and 1001 for points.
 */
package com.tencent.easyearn.districtsdkV2.ui.collectEx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.districtsdkV2.DistrictSDKController;
import com.tencent.easyearn.districtsdkV2.R;
import com.tencent.easyearn.districtsdkV2.entity.BlockDetailItem;
import com.tencent.easyearn.districtsdkV2.framework.PathGenerator;
import com.tencent.easyearn.districtsdkV2.framework.collect.CollectHinterBar;
import com.tencent.easyearn.districtsdkV2.framework.process.BlockRecordControl;
import com.tencent.easyearn.districtsdkV2.framework.process.BlockTaskDataSourceHolder;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.BMapShowOp;
import com.tencent.easyearn.districtsdkV2.logic.mapshow.op.setting.ShowSetting;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.ErrorPointRespository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PointItemRepository;
import com.tencent.easyearn.districtsdkV2.repository.BlockTaskNetwork;
import com.tencent.easyearn.districtsdkV2.ui.CollectDialoger;
import com.tencent.easyearn.districtsdkV2.ui.LocationView;
import com.tencent.easyearn.districtsdkV2.ui.collect.CameraTextureView;
import com.tencent.easyearn.districtsdkV2.ui.collect.ErrorReportView;
import com.tencent.easyearn.districtsdkV2.ui.collect.MapDrawer;
import com.tencent.easyearn.districtsdkV2.ui.collect.PoiInputView;
import com.tencent.easyearn.districtsdkV2.util.ErrorsContsnt;
import com.tencent.easyearn.maputils.util.ProjectionUtil;
import com.tencent.easyearn.module.ModuleConstant;
import com.tencent.easyearn.upload.tasks.RecordingGroupHolder;
import com.tencent.routebase.framework.SimpleTTSAction;
import com.tencent.routebase.framework.SystemMonitor;
import com.tencent.routebase.map.MapOperator;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.storage.encode.FileEncryptUtil;
import com.tencent.routebase.ui.RouteLoadingDialog;
import com.tencent.routebase.utils.ImageUtil;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.routebase.video.record.TimeCountButton;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BlockRecordActivity extends BaseActivity {

    /**
     * Marking states: no mark in progress, a photo point countdown running, or an error report
     * countdown running. cancelCollect uses them to pick which subscription to unsubscribe.
     */
    private static final int MARK_STATE_NONE = 0;
    private static final int MARK_STATE_POINT = 1;
    private static final int MARK_STATE_ERROR = 2;

    /**
     * Countdown length in milliseconds. The timer button shows it, and the photo is captured when
     * it ends, so both stay in step.
     */
    private final static long MARK_DELAY = 5000;

    private RouteLoadingDialog mLoadingDialog;

    private String mTaskId, mOrderId, mPathId, mName;
    private TimeCountButton mTimeCount;
    private CameraTextureView mCameraTextureView;
    private View mAction;
    private View mReportError, mTakePicture, mZoomIn, mZoomOut, mLocate, mCancelMark;
    /**
     * Set by startCollect and reset to MARK_STATE_NONE by cancelCollect. While it is not NONE, the
     * back key and the cancel button abort the mark instead of finishing the task.
     */
    private int markState = MARK_STATE_NONE;

    private TextView mTvTimeCountHint, mTvZoomHint;

    private BlockRecordControl mRecordControl;

    private SystemMonitor mSysMonitor;

    private TencentMap mTencentMap;
    private LocationView mLocationView;
    private MapView mMapView;

    private MapDrawer mDrawUtil;
    private ErrorReportView mErrorReportView;
    private PoiInputView mPoiInputView;
    /**
     * Kept so a running delayed error capture can be unsubscribed before the photo is taken and
     * the row inserted.
     */
    private Subscription errorCollectSubscription;
    private Subscription pointCollectSubscription;
    /**
     * Track position taken when the error panel opens, so the error is stored where the user was
     * at that moment rather than where they are on confirming.
     */
    private TrackItem mErrorTrackPoint;

    private CollectDialoger mDialoger;

    private MapOperator mMapOperator;

    private BMapShowOp mMapShowOp = new BMapShowOp();


    /**
     * Every button press first clears any open marker detail popup, then branches on the view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDrawUtil.clearCurrentDetailMarker();
            int id = v.getId();
            if (id == R.id.report_error) {
                // actionPause disables this button while the page is paused or the monitor has
                // stopped collection, and the early return makes sure no panel opens then.
                if (!mReportError.isEnabled()) {
                    return;
                }
                mErrorTrackPoint = mRecordControl.getCurrentTrackItem();
                mErrorReportView.show();
            }  else if (id == R.id.zoom_in) {
                mLocationView.setActionStamp(System.currentTimeMillis());
                mMapOperator.zoomIn();
            } else if (id == R.id.zoom_out) {
                mLocationView.setActionStamp(System.currentTimeMillis());
                mMapOperator.zoomOut();
            } else if (id == R.id.locate) {
                mMapOperator.locate();
            } else if (id == R.id.task_action) {
                // Passes the completion request to the dialoger with argument 3. The back key
                // makes the same call when no mark is running.
                mDialoger.triggerComplete(3);
            } else if (id == R.id.take_photo) {
                collectPoint();
            } else if (id == R.id.task_cancel_mark) {
                // Cancels only the countdown that matches the current state. With no mark running,
                // the button does nothing.
                if (markState == MARK_STATE_POINT) {
                    ToastUtil.toastStr("已终止标记");
                    cancelCollect(pointCollectSubscription);
                } else if (markState == MARK_STATE_ERROR) {
                    ToastUtil.toastStr("报错已取消");
                    cancelCollect(errorCollectSubscription);
                }
            }


        }
    };

    /**
     * Bridge from CollectDialoger back to this page: start re-enables collecting, complete submits
     * the task, and the last callback closes the page without submitting.
     */
    private CollectDialoger.ICollectAction dialogAction = new CollectDialoger.ICollectAction() {
        @Override
        public void dialogCollectStart() {
            actionStart();
        }

        @Override
        public void dialogCollectComplete() {
            finishTask();
        }

        @Override
        public void dialogFinishPage() {
            finish();
        }
    };

    private TencentMap.OnCameraChangeListener mCameraChangeListener = new TencentMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition position) {

        }

        @Override
        public void onCameraChangeFinished(CameraPosition position) {
            // Greys out zoom buttons at the map limits; for example, once the camera settles at a
            // zoom equal to the maximum level, zoom-in is disabled until the user zooms out again.
            if(position.zoom >= mTencentMap.getMaxZoomLevel()){
                mZoomIn.setEnabled(false);
            }else {
                mZoomIn.setEnabled(true );
            }
            if(position.zoom <= mTencentMap.getMinZoomLevel()){
                mZoomOut.setEnabled(false);
            }else {
                mZoomOut.setEnabled(true);
            }
        }
    };

    /**
     * Becomes true after the first fatal error dialog and is never cleared here. Later fatal
     * errors are therefore ignored for the rest of this activity instance, which keeps dialogs
     * from stacking.
     */
    private boolean mInFatalError = false;
    private BlockRecordControl.ControlCallBack mControlCallback = new BlockRecordControl.ControlCallBack() {
        @Override
        public void fatalError(final int errorCode, final String errorMsg) {
            // The control may report from another thread, so all UI work is moved to the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Code 32772 is not treated as fatal: its message only updates the zoom hint
                    // text, and no dialog or speech follows.
                    if (errorCode == 32772) {
                        updateZoomHint(errorMsg);
                        return;
                    }
                    if (mInFatalError) {
                        return;
                    }
                    TNTtsPlayer.getInstance().play(errorMsg, true);
                    mInFatalError = true;
                    final CommonDialog dialog = new CommonDialog(BlockRecordActivity.this, errorMsg);
                    // Swallowing the back key means the dialog can only be closed with its button,
                    // and that button always goes on to finishTask.
                    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            }
                            return false;
                        }
                    });
                    dialog.setBtnString("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finishTask();
                        }
                    });
                    dialog.show();
                }
            });

        }
    };
    /**
     * Error and point lists in the same order as their markers. Marker click callbacks use their
     * index directly as a list position, so the lists and the drawn markers must be filled in the
     * same order.
     */
    private List<ErrorPoint> mErrors = new ArrayList<>();
    private List<PointItem> mPoints = new ArrayList<>();
    private MapDrawer.Callback mMapDrawerCallback = new MapDrawer.Callback() {
        @Override
        public void onTagMarkerItemClick(int tag, int index, LatLng latLng) {
            // Centres the map on the tapped marker, then opens the matching detail popup by
            // looking up the item at the same index.
            mMapOperator.moveMap(latLng);
            if (tag == 1004) {
                final ErrorPoint error = mErrors.get(index);
                mDrawUtil.drawErrorDetailMarker(tag, index, error);
            } else if (tag == 1001) {
                final PointItem point = mPoints.get(index);
                mDrawUtil.drawPointDetailMarker(tag, index, point);
            }
        }

        @Override
        public void onDeleteError(final ErrorPoint errorPoint, final int tag, final int index) {
            mDrawUtil.clearCurrentDetailMarker();
            final CommonDialog mDeleteDialog = new CommonDialog(BlockRecordActivity.this, "确认删除当前报错点？");
            mDeleteDialog.setBtnString("取消", "确定");
            mDeleteDialog.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                    ErrorPointRespository.instance().delete(errorPoint.getmId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSafeSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    super.onNext(aBoolean);
                                    // The in-memory list and the marker are removed only when the
                                    // repository reports success. On false both stay, so the map
                                    // still matches storage.
                                    if (aBoolean) {
                                        ToastUtil.toastStr("删除成功");
                                        mErrors.remove(errorPoint);
                                        mDrawUtil.clearMarker(tag, index);
                                    }  else {
                                        ToastUtil.toastStr("删除失败");
                                    }
                                }
                            });
                }
            });
            mDeleteDialog.show();
        }

        @Override
        public void onDeletePoint(final PointItem point, final int tag, final int index) {
            mDrawUtil.clearCurrentDetailMarker();
            final CommonDialog mDeleteDialog = new CommonDialog(BlockRecordActivity.this, "确认删除当前点？");
            mDeleteDialog.setBtnString("取消", "确定");
            mDeleteDialog.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDeleteDialog.dismiss();
                    PointItemRepository.instance().delete(point.getmId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSafeSubscriber<Boolean>() {
                                @Override
                                public void onNext(Boolean aBoolean) {
                                    super.onNext(aBoolean);
                                    if (aBoolean) {
                                        ToastUtil.toastStr("删除成功");
                                        // After the row is gone, the point's photo file is removed
                                        // as well, and the marked-count hint is refreshed from the
                                        // list size.
                                        File image = new File(point.getmImage());
                                        image.delete();
                                        mPoints.remove(point);
                                        mDrawUtil.clearMarker(tag, index);
                                        mCollectHinter.updateDoor("已标记:" + mPoints.size() +"个");
                                    }  else {
                                        ToastUtil.toastStr("删除失败");
                                    }
                                }
                            });
                }
            });
            mDeleteDialog.show();
        }
    };
    private CollectHinterBar mCollectHinter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init calls depend on their order. Views must exist before the map and panels are set
        // up. intentInit must run before initMapShow and initControl, which read mTaskId and
        // mPathId. tryStart must run before any click or back key, because both call mDialoger.
        super.onCreate(savedInstanceState);
        //全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.district_activity_block_collect);
        initViews();
        intentInit();
        initMap();
        initMapShow();
        initError();
        initPoiInput();
        initControl();
        initSysMonitor();
        tryStart();

    }

    private void initMapShow() {
        mMapShowOp.update(mTencentMap, BlockTaskDataSourceHolder.instance().get(mTaskId));
    }

    private void initViews() {
        mTimeCount = (TimeCountButton) findViewById(R.id.timeCount);
        // The countdown button is given the same duration as the delayed capture.
        mTimeCount.setLenght(MARK_DELAY);
        mTvTimeCountHint = (TextView) findViewById(R.id.tvTimeCountHint);
        mTvZoomHint = (TextView) findViewById(R.id.tvZoomHint);
        mCameraTextureView = (CameraTextureView) findViewById(R.id.camera_texture_view);

        mAction = findViewById(R.id.task_action);
        mAction.setOnClickListener(mOnClickListener);

        mReportError = findViewById(R.id.report_error);
        mTakePicture = findViewById(R.id.take_photo);
        mZoomIn = findViewById(R.id.zoom_in);
        mZoomOut = findViewById(R.id.zoom_out);
        mLocate = findViewById(R.id.locate);
        mCancelMark = findViewById(R.id.task_cancel_mark);
        mReportError.setOnClickListener(mOnClickListener);
        mTakePicture.setOnClickListener(mOnClickListener);
        mZoomIn.setOnClickListener(mOnClickListener);
        mZoomOut.setOnClickListener(mOnClickListener);
        mLocate.setOnClickListener(mOnClickListener);
        mCancelMark.setOnClickListener(mOnClickListener);

        mCameraTextureView.autoSwitch(true);
        mCameraTextureView.keepShutter();
        mCollectHinter = (CollectHinterBar) findViewById(R.id.collect_hint_bar);
        mErrorReportView = (ErrorReportView) findViewById(R.id.error_report_view);
        mPoiInputView = (PoiInputView) findViewById(R.id.poi_input_view);
        // While the camera preview is maximized the map controls are hidden, and they return when
        // it is minimized.
        mCameraTextureView.setOnSwitchListener(new CameraTextureView.OnSwitchListener() {
            @Override
            public void onMaxmize() {
                mZoomIn.setVisibility(View.GONE);
                mZoomOut.setVisibility(View.GONE);
                mLocate.setVisibility(View.GONE);
            }

            @Override
            public void onMinimal() {
                mZoomIn.setVisibility(View.VISIBLE);
                mZoomOut.setVisibility(View.VISIBLE);
                mLocate.setVisibility(View.VISIBLE);
            }
        });
    }


    private void intentInit() {
        Intent intent = getIntent();
        // Without an intent all four ids stay null.
        if (intent == null) {
            return;
        }
        mTaskId = intent.getStringExtra("KEY_TASK_ID");
        mOrderId = intent.getStringExtra("KEY_ORDER_ID");
        mPathId = intent.getStringExtra("KEY_PATH_ID");
        mName = intent.getStringExtra("KEY_TASK_NAME");
    }


    private void initMap() {
        mMapView = (MapView) findViewById(R.id.map_view);
        // Keeps the screen on for the whole session while the map view is attached.
        mMapView.setKeepScreenOn(true);
        mTencentMap = mMapView.getMap();
        UiSettings uiSettings = mTencentMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoSize(-3);
        uiSettings.setLogoPosition(0);
        uiSettings.setScaleViewPositionWithMargin(0, 0, 150, 0, 0);
        mTencentMap.setOnCameraChangeListener(mCameraChangeListener);
        // Starts the camera at zoom level 16.
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        mLocationView = new LocationView(this, mTencentMap, true, 10*1000);
        mDrawUtil = new MapDrawer(this, mTencentMap, mMapDrawerCallback);
        mMapOperator = new MapOperator(mTencentMap);

        // When the camera settles, the visible area is turned into a circle for BMapShowOp: the
        // centre is the midpoint of the box corners and the radius is half the corner-to-corner
        // distance. For example, corners 2000 m apart give a 1000 m radius.
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                List<LatLng> latLngs = ProjectionUtil.screenBoundingBox(mMapView, 0.2f);
                LatLng northeast = latLngs.get(0);
                LatLng southwest = latLngs.get(1);
                double dis = MapUtil.gps2m(northeast, southwest) / 2;
                // Plain average of the corner coordinates; for example, latitudes 40.00 and 39.98
                // give 39.99.
                LatLng center = new LatLng((northeast.latitude+southwest.latitude)/2, (northeast.longitude+southwest.longitude)/2);
                mMapShowOp.show(new ShowSetting(ShowSetting.TYPE.RECORD_SHOW, center, dis));
            }
        });

        mTencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mDrawUtil.clearCurrentDetailMarker();
            }
        });
        // Stored errors and points are drawn only after the map has loaded, so the markers have a
        // ready map to draw on.
        mTencentMap.setOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                drawError();
                drawPoint();
                mLocationView.setDirection(null);
            }
        });
    }

    /**
     * Binds the control to this task's ids, the camera preview and the map. onStart and onStop
     * then start and stop it.
     */
    private void initControl() {
        mRecordControl = new BlockRecordControl();
        mRecordControl.initial(mTaskId, mPathId, this, mCameraTextureView, mTencentMap);
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mMapView != null) mMapView.onStart();
        if (mSysMonitor != null) {
            mSysMonitor.start();
        }
        // The callback is added on start and removed on stop, so fatal errors only reach this page
        // while it is visible.
        if (mRecordControl != null) {
            mRecordControl.start();
            mRecordControl.addCallBack(mControlCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) mMapView.onResume();
        // Every resume shrinks the preview back, restarts the hint bar and location display, and
        // re-enables the collect buttons.
        mCameraTextureView.minimal();
        mCollectHinter.start();
        mLocationView.start();
        actionStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) mMapView.onPause();
        // Open input panels are closed on pause so they are not left showing when the page
        // returns.
        if (mErrorReportView.isShown()) {
            mErrorReportView.hide();
        }
        if (mPoiInputView.isShown()) {
            mPoiInputView.hide();
        }
        mCollectHinter.stop();
        mLocationView.stop();
        actionPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mMapView != null) mMapView.onStop();
        if (mSysMonitor != null) {
            mSysMonitor.stop();
        }
        if (mRecordControl != null) {
            mRecordControl.stop();
            mRecordControl.removeCallBack(mControlCallback);
        }
        // A pending mark is aborted when the page stops. This unsubscribes the delayed capture so
        // no photo is taken from a stopped camera, and it restores the normal layout.
        if (markState == MARK_STATE_POINT) {
            ToastUtil.toastStr("已终止标记");
            cancelCollect(pointCollectSubscription);
        } else if (markState == MARK_STATE_ERROR) {
            ToastUtil.toastStr("报错已取消");
            cancelCollect(errorCollectSubscription);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mMapView != null) mMapView.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            // Setting the field to null makes the lifecycle null checks skip the destroyed map
            // view.
            mMapView = null;
        }
        if (null != mRecordControl) {
            mRecordControl.destroy();
        }
        mMapShowOp.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It aborts a running mark or, when idle, asks the dialoger to
        // complete, so the page never closes directly from this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mDrawUtil.clearCurrentDetailMarker();
            if (markState == MARK_STATE_POINT) {
                ToastUtil.toastStr("已终止标记");
                cancelCollect(pointCollectSubscription);
            } else if (markState == MARK_STATE_ERROR) {
                ToastUtil.toastStr("报错已取消");
                cancelCollect(errorCollectSubscription);
            } else {
                mDialoger.triggerComplete(3);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Re-enables the two collect buttons and shows the task name in the hint bar. actionPause is
     * its inverse.
     */
    private void actionStart() {
        mReportError.setEnabled(true);
        mTakePicture.setEnabled(true);
        mCollectHinter.activate();
        mCollectHinter.updateHints(mName);
    }

    private void actionPause() {
        mReportError.setEnabled(false);
        mTakePicture.setEnabled(false);
        mCollectHinter.inactivate();
    }

    public void updateZoomHint(String error) {
        // Inserts the error text into the zoom hint resource string.
        mTvZoomHint.setText(String.format(getResources().getString(R.string.district_zoom_hint), error));
    }


    private void initError() {
        // Fills the panel from the block error list and its index list. hideEdit hides the
        // free-text field, and the panel starts hidden until the error button opens it.
        mErrorReportView.setup(ErrorsContsnt.BLOCK_ERRORS, ErrorsContsnt.BLOCK_ERRORS_INDEX);
        mErrorReportView.hideEdit();
        mErrorReportView.setOnEditInputDoneListener(new ErrorReportView.OnEditInputDoneListener() {
            @Override
            public void hideSoftInput() {
                BlockRecordActivity.this.hideSoftInput();
            }
        });
        mErrorReportView.setOnActionClickListener(new ErrorReportView.OnActionClickListener() {
            @Override
            public void onCancelClick(View v) {
                mErrorReportView.hide();
                ToastUtil.toastStr("报错已取消");
            }

            @Override
            public void onConfirmClick(View v) {
                // Confirm passes the selected error index and any extra text on. The panel stays
                // open until the capture ends, because collectError's terminal callbacks hide it.
                String index = mErrorReportView.getErrorMsgIndex();
                String extra = mErrorReportView.getErrorMsgExtra();
                collectError(index, extra);
            }
        });
        mErrorReportView.hide();
    }

    private void initPoiInput() {
        mPoiInputView.setOnEditInputDoneListener(new PoiInputView.OnEditInputDoneListener() {
            @Override
            public void hideSoftInput() {
                BlockRecordActivity.this.hideSoftInput();
            }
        });
        mPoiInputView.setOnActionClickListener(new PoiInputView.OnActionClickListener() {
            @Override
            public void onCancelClick(View v) {
                mPoiInputView.hide();
            }

            @Override
            public void onConfirmClick(View v) {
                // Empty or null input just closes the panel. Otherwise the name is attached to the
                // newest point, which is the one collectPoint has just added before it opened this
                // panel.
                String poi = mPoiInputView.getPoiMsg();
                if (poi != null && poi.length() > 0) {
                    // Requires mPoints to be non-empty. That holds because the panel is only
                    // opened from collectPoint's success path, right after the point is appended.
                    PointItem pointItem = mPoints.get(mPoints.size()-1);
                    pointItem.setMarkerDesc(poi);
                    PointItemRepository.instance().updateMarkerPoiByImage(pointItem).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<Boolean>() {

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.toastStr("标记点名称保存失败");
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        ToastUtil.toastStr("标记点名称保存成功");
                                    }
                                    else {
                                        ToastUtil.toastStr("标记点名称保存失败");
                                    }
                                }
                            });
                }
                mPoiInputView.hide();
            }
        });
        mPoiInputView.hide();
    }



    public void initSysMonitor() {
        mSysMonitor = new SystemMonitor(this);
        // Registers threshold actions. The action under (1, 5) pauses collection, speaks a
        // low-battery notice and closes the page once acknowledged. (1, 10) and (1, 20) only speak
        // warnings. (2, 100) stops collection for low storage in the same way, and (2, 360) speaks
        // a remaining-capacity estimate.
        mSysMonitor.observe(1, 5, new SystemMonitor.Action() {
            @Override
            public void onAction() {
                actionPause();
                TNTtsPlayer.getInstance().play("手机电量低，无法继续采集", true);
                final CommonDialog dialog = new CommonDialog(BlockRecordActivity.this, "手机电量低，无法继续采集");
                dialog.setBtnString("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        }).observe(1, 10, new SimpleTTSAction("当前电量低于10%"))
                .observe(1, 20, new SimpleTTSAction("当前电量低于20%"))
                .observe(2, 100, new SystemMonitor.Action() {
                    @Override
                    public void onAction() {
                        actionPause();
                        TNTtsPlayer.getInstance().play("警告，您的存储空间已不足", true);
                        final CommonDialog dialog = new CommonDialog(BlockRecordActivity.this, "当前存储空间剩余不足100M！不能继续采集，为了确保您能顺利采集任务，可选择如下方式释放存储空间：方法1：清理系统存储空间 方法2：上传已采集的成果");
                        dialog.setBtnString("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }).observe(2, 360, new SimpleTTSAction("当前内存360M，预计还可采集20公里"));

    }

    private void tryStart() {
        // Only creates the dialoger, with dialogAction as its callbacks. Starting collection
        // happens through that callback and through onResume.
        mDialoger = new CollectDialoger(this, dialogAction);
    }

    /**
     * A loading dialog covers the screen while the control finishes the task. The dialog is
     * created once and reused on later calls. No schedulers are set here, so the thread the result
     * arrives on is whatever finishTask's observable uses.
     */
    private void finishTask() {
        //下一步将结束采集，提交结果
        if (mLoadingDialog == null) {
            mLoadingDialog = new RouteLoadingDialog(BlockRecordActivity.this);
        }
        mLoadingDialog.show();
        mRecordControl.finishTask().subscribe(new BaseSafeSubscriber<Integer>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a failed request the dialog is closed and a network error toast is shown. The
                // page stays open so the user can try again.
                mLoadingDialog.dismiss();
                ToastUtil.toastStr("网络请求失败");
            }

            @Override
            public void onNext(Integer code) {
                super.onNext(code);
                // Code 0 is success; any other code closes the loading dialog, and 90010 also
                // shows the dialog saying the record cannot be finished.
                if (code != 0) mLoadingDialog.dismiss();
                if (code == 0) {
                    // The page is left only after the loading dialog has finished dismissing. In
                    // the ant SDK build the task state is set to 2 and all activities exit;
                    // otherwise the recording group holder is cleaned and only this page finishes.
                    mLoadingDialog.dismiss(new RouteLoadingDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (Constants.BLOCK_ANT_SDK) {
                                DistrictSDKController.getInstance().changeTaskState(mTaskId, mOrderId, 2);
                                ActivityHelper.exitAll();
                            } else {
                                RecordingGroupHolder.getInstance().clean();
                                finish();
                            }
                        }
                    });
                    // Also pushes group details to the server. Its result is reduced to a boolean
                    // (flag 0 means true) and then ignored. Long.parseLong requires mOrderId to
                    // hold a decimal number.
                    BlockTaskNetwork.instance().pushGroupDetailToServer(mTaskId, Long.parseLong(mOrderId)).map(new Func1<UniPacket, Boolean>() {
                        @Override
                        public Boolean call(UniPacket uniPacket) {
                            int flag = uniPacket.get("", 1);
                            return flag == 0 ? true : false;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {

                                }
                            });
                } else if (code == 90010) {
                    ModuleConstant.showCannotFinishRecordDialog(BlockRecordActivity.this);
                }
            }
        });
    }


    /**
     * Reloads stored errors for this path. The repository list is copied into mErrors before being
     * split into single items, each item adds a position, and all markers are drawn in one batch
     * on completion, in the same order as mErrors.
     */
    private void drawError() {
        mErrors.clear();
        final List<LatLng> list = new ArrayList<>();
        ErrorPointRespository.instance().queryErrors(mPathId).doOnNext(new Action1<List<ErrorPoint>>() {
            @Override
            public void call(List<ErrorPoint> errorPoints) {
                // This runs on the IO scheduler, so mErrors is filled off the main thread before
                // any marker for it is drawn.
                mErrors.addAll(errorPoints);
            }
        })
        .flatMap(new Func1<List<ErrorPoint>, Observable<ErrorPoint>>() {
            @Override
            public Observable<ErrorPoint> call(List<ErrorPoint> errorPoints) {
                return Observable.from(errorPoints);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSafeSubscriber<ErrorPoint>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                mDrawUtil.drawPictureMarker(1004, list, R.drawable.district_marker_bc);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ErrorPoint errorPoint) {
                super.onNext(errorPoint);
                list.add(new LatLng(errorPoint.getLat(), errorPoint.getLng()));
            }
        });
    }

    /**
     * Uses the position snapshot taken when the error panel opened. Without one, the user sees a
     * location error and no countdown starts.
     */
    private void collectError(final String errorIndex, final String errorDes) {
        if (mErrorTrackPoint == null) {
            ToastUtil.toastStr("定位异常");
            return;
        }
        // The start time is taken before the UI switch so that the delay below subtracts the setup
        // time. For example, 30 ms of setup gives a 4970 ms delay, and the capture lands about 5 s
        // after the tap.
        long startTime = System.currentTimeMillis();
        startCollect(MARK_STATE_ERROR);
        final LatLng latLng = new LatLng(mErrorTrackPoint.getLat(), mErrorTrackPoint.getLng());
        final ErrorPoint errorPoint= new ErrorPoint.Builder()
                .setTaskId(mTaskId).setOrderId(String.valueOf(mOrderId))
                .setPathId(mRecordControl.getLineId()).setGroupId(mRecordControl.getGroupId())
                .setVideoId(mRecordControl.getCurrentVideo())
                .setLat(mErrorTrackPoint.getLat()).setLng(mErrorTrackPoint.getLng())
                .setTrackIndex(mErrorTrackPoint.getIndex())
                .setSystemTime(mErrorTrackPoint.getmTimestamp())
                .setGPSTime(mErrorTrackPoint.getGPSTime())
                .setErrorMsg(errorIndex)
                .setErrorMsgDes(errorDes).build();
        // Delayed pipeline: after the countdown, the preview is grabbed at the preview photo size,
        // stored as an encrypted file, and then the error row is inserted. Results come back on
        // the main thread.
        errorCollectSubscription = Observable.just(errorPoint).subscribeOn(Schedulers.io())
                .delay(MARK_DELAY-(System.currentTimeMillis() - startTime), TimeUnit.MILLISECONDS)
                .flatMap(new Func1<ErrorPoint, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ErrorPoint errorPoint) {
                Bitmap bitmap = mCameraTextureView.getBitmap((int) getResources().getDimension(R.dimen.district_preview_photo_width),
                        (int)getResources().getDimension(R.dimen.district_preview_photo_height));
                String localPath = storagePhoto(bitmap);
                errorPoint.setImage(localPath);
                return ErrorPointRespository.instance().insert(errorPoint);
            }
        }) .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSafeSubscriber<Boolean>() {

            // Completion and error both close the panel and leave marking mode, so the UI returns
            // to normal whether or not the insert worked.
            @Override
            public void onCompleted() {
                super.onCompleted();
                mErrorReportView.hide();
                cancelCollect(errorCollectSubscription);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.toastStr("报错失败");
                mErrorReportView.hide();
                cancelCollect(errorCollectSubscription);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // Only a successful insert adds the error to the list and draws its marker,
                // keeping the list and the markers aligned.
                if (aBoolean) {
                    ToastUtil.toastStr("报错成功");
                    mErrors.add(errorPoint);
                    mDrawUtil.drawOnePictureMarker(1004, latLng, R.drawable.district_marker_bc);
                } else {
                    ToastUtil.toastStr("报错失败");
                }
            }
        });
    }


    /**
     * Same load pattern as drawError, for photo points under tag 1001. On completion the
     * marked-count hint is refreshed from the loaded list.
     */
    private void drawPoint() {
        mPoints.clear();
        final List<LatLng> list = new ArrayList<>();
        PointItemRepository.instance().queryPoints(mPathId)
                .doOnNext(new Action1<List<PointItem>>() {
                    @Override
                    public void call(List<PointItem> points) {
                        mPoints.addAll(points);
                    }
                }).flatMap(new Func1<List<PointItem>, Observable<PointItem>>() {
            @Override
            public Observable<PointItem> call(List<PointItem> points) {
                return Observable.from(points);
            }
        }) .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber<PointItem>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mDrawUtil.drawPictureMarker(1001, list, R.drawable.district_dis_ic_marker_dtz_new);
                        mCollectHinter.updateDoor("已标记:" + mPoints.size() +"个");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(PointItem pointItem) {
                        super.onNext(pointItem);
                        list.add(new LatLng(pointItem.getmLat(), pointItem.getmLng()));
                    }
                });
    }

    /**
     * Leaves marking mode. It unsubscribes the given pending capture if there is one, undoes
     * everything startCollect changed, and sets markState back to NONE. It is safe to call from
     * cancel, back, stop and the capture's own terminal callbacks.
     */
    private void cancelCollect(Subscription s) {
        if (s != null) {
            s.unsubscribe();
        }
        // The timer is stopped only when it is visible, so a second call finds it hidden and does
        // not touch it.
        if (mTimeCount.getVisibility() == View.VISIBLE) {
            mTimeCount.stopCount();
            mTimeCount.setVisibility(View.GONE);
            mTvTimeCountHint.setVisibility(View.GONE);
        }
        mTvZoomHint.setVisibility(View.GONE);
        mCameraTextureView.minimal();
        mCameraTextureView.autoSwitch(true);

        mRecordControl.disableInteraction();

        mCancelMark.setVisibility(View.GONE);
        mAction.setVisibility(View.VISIBLE);
        mTakePicture.setVisibility(View.VISIBLE);
        mTakePicture.setClickable(true);
        mReportError.setVisibility(View.VISIBLE);
        markState = MARK_STATE_NONE;
    }

    private void startCollect(int state) {
        //开启倒计时，遮蔽地图上的缩放等操作
        //地图按钮消失，锁定摄像头，禁止切换，记录点不可再记录，模式调整为全屏预览，预览文字增加提示文字，再次触发则取消标记
        mTimeCount.setVisibility(View.VISIBLE);
        mTvTimeCountHint.setVisibility(View.VISIBLE);
        mTimeCount.startCount();
        mTvZoomHint.setVisibility(View.VISIBLE);
        mTakePicture.setVisibility(View.GONE);
        mTakePicture.setClickable(false);
        mReportError.setVisibility(View.GONE);
        mAction.setVisibility(View.GONE);
        mCancelMark.setVisibility(View.VISIBLE);
        mCameraTextureView.maxmize();
        mCameraTextureView.autoSwitch(false);

        // Control interaction stays enabled for the whole countdown, and cancelCollect disables it
        // again. markState is set last, once the UI is in marking mode.
        mRecordControl.enableInteraction();
        markState = state;
    }

    /**
     * True only when the task's detail item exists and its sub-type name equals "智慧景区". A missing
     * item yields false, so no POI name is asked for.
     */
    private boolean isBlockParkTask() {
        boolean ret = false;

        BlockDetailItem item = BlockTaskDataSourceHolder.instance().get(mTaskId);
        if (null != item)
        {
            String taskType = WalkFilterParams.getSubTypeName(item.getType(), item.getSubType());
            if (taskType.equals("智慧景区"))
                ret = true;
        }

        return ret;
    }

    private void collectPoint() {
        // The position at the tap supplies the point's coordinates, timestamps and start track
        // index. A null position stops the mark before any countdown.
        final TrackItem item = mRecordControl.getCurrentTrackItem();
        if (item == null) {
            ToastUtil.toastStr("定位异常");
            return;
        }
        long startTime = System.currentTimeMillis();
        startCollect(MARK_STATE_POINT);
        final LatLng latLng = new LatLng(item.getLat(), item.getLng());
        final PointItem pointItem = new PointItem.Builder()
                .setTaskId(mTaskId).setOrderId(String.valueOf(mOrderId))
                .setPathId(mRecordControl.getLineId()).setGroupId(mRecordControl.getGroupId())
                .setVideoId(mRecordControl.getCurrentVideo())
                .setLat(item.getLat()).setLng(item.getLng())
                .setStartIndex(item.getIndex()).setEndIndex(mRecordControl.getCurrentTrackItem().getIndex())
                .setSystemTime(item.getmTimestamp())
                .setGPSTime(item.getGPSTime()).build();
        // The delay subtracts setup time as in collectError. The preview is captured and stored
        // after the countdown, then the end index is updated and the point row is inserted. The
        // subscription is kept so cancel can abort it before capture.
        pointCollectSubscription = Observable.just(latLng).subscribeOn(Schedulers.io())
                .delay(MARK_DELAY-(System.currentTimeMillis() - startTime), TimeUnit.MILLISECONDS)
                .map(new Func1<LatLng, String>() {
                    @Override
                    public String call(LatLng s) {
                        Bitmap bitmap = mCameraTextureView.getBitmap((int) getResources().getDimension(R.dimen.district_preview_photo_width),
                                (int)getResources().getDimension(R.dimen.district_preview_photo_height));
                        return storagePhoto(bitmap);
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String photo) {
                        pointItem.setImage(photo);
                        pointItem.setEndIndex(mRecordControl.getCurrentTrackItem().getIndex());
                        return PointItemRepository.instance().insert(pointItem);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSafeSubscriber<Boolean>() {

                    // Completion and failure both restore the normal layout through cancelCollect.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelCollect(pointCollectSubscription);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.toastStr("标记失败");
                        cancelCollect(pointCollectSubscription);

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // After a successful insert, the marker is drawn and the point is appended
                        // in the same order as the list. For scenic-area tasks the POI name panel
                        // then opens for this newest point.
                        if (aBoolean) {
                            ToastUtil.toastStr("标记成功");
                            mDrawUtil.drawOnePictureMarker(1001, latLng, R.drawable.district_dis_ic_marker_dtz_new);
                            mPoints.add(pointItem);
                            mCollectHinter.updateDoor("已标记点:" + mPoints.size()+"个");

                            if (isBlockParkTask())
                                mPoiInputView.show();
                        } else {
                            ToastUtil.toastStr("标记失败");
                        }
                    }
                });
    }

    /**
     * The bitmap is written as a JPEG-compressed file (quality 80) named by the current
     * millisecond in the task line directory. Encryption then produces the final file name, and
     * the returned path joins the directory with that name.
     */
    private String storagePhoto(Bitmap bitmap) {
        String dir = new PathGenerator().taskLinePath(mTaskId, mPathId)+File.separator;
        String name = System.currentTimeMillis()+".dat";
        ImageUtil.compressBmpToFile(bitmap, dir+name, 80);
        FileEncryptUtil encryptUtil = new FileEncryptUtil();
        name = encryptUtil.encryptFile(dir+name);
        return dir+name;
    }
    private void hideSoftInput(){
        // The keyboard can only be closed through the window token of the focused view, so nothing
        // happens when no view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null&& imm !=null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
    }
}
