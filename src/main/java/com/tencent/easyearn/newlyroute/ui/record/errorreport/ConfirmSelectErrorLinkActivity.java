/*
 * Runs the error-report flow for a collection package: it shows a map with the package outline and
 * its links, lets the user pick links to report, asks for a reason, then records a photo or a
 * video as evidence and writes the result to local repositories. LinkManager handles link
 * selection and rendering, and the shared ErrorLinks singleton holds the selected link IDs and the
 * chosen reason across the steps. The flow runs in this order: the Next button opens
 * ErrorReasonView, confirming it runs doNext, which launches the picture or video screen, and
 * onActivityResult saves the media rows, the ErrorItem and one ErrorLinkItem per link. The track
 * index is captured when the screen opens and again at save time, so each error row records the
 * span of track points covered.
 */
package com.tencent.easyearn.newlyroute.ui.record.errorreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.dao.ConfigDao;
import com.tencent.easyearn.common.logic.location.BaseOrientationManager;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.CommonHorizontalDialog;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.common.util.UUIDUtil;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.newlyroute.R;
import com.tencent.easyearn.newlyroute.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.TrackDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.IPackageDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITracksDataSource;
import com.tencent.easyearn.newlyroute.network.ErrorFeedBackTask;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItem;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorLinkItem;
import com.tencent.easyearn.newlyroute.persistence.entity.PictureItem;
import com.tencent.easyearn.newlyroute.persistence.entity.VideoItem;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.ErrorLinkItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.PictureItemRepo;
import com.tencent.easyearn.newlyroute.persistence.repo.VideoItemRepo;
import com.tencent.easyearn.newlyroute.ui.component.ErrorReasonView;
import com.tencent.easyearn.newlyroute.ui.record.OrientationManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.routebase.picture.PictureRecordActivity;
import com.tencent.routebase.speech.tts.TNTtsPlayer;
import com.tencent.routebase.storage.GroupFileManager;
import com.tencent.routebase.ui.OutlineDrawer;
import com.tencent.routebase.utils.MapUtil;
import com.tencent.routebase.video.record.VideoRecordActivity;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import telbelio.Pkg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen where the user confirms which road links are wrong before capturing evidence; it also
 * handles its own view clicks.
 */
public class ConfirmSelectErrorLinkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the video and picture
     * results apart by these values.
     */
    public static final int COLLECT_ERROR_VIDEO = 1;
    public static final int COLLECT_ERROR_PIC = 2;
    private MapView mMapView = null;
    private TencentMap mTencentMap;
    private UiSettings mUiSettings;
    private ErrorReasonView mErrorReportView;
    private LinkManager mLinkManager;
    private IPackageDataSource mPackageDataSource;
    private IReadablePackage mPackage;
    private TextView mNextBtn;
    private String mPkgID, mOrderID, mGroupID;
    private Context mContext;
    private OrientationManager mOrientManager;
    private TencentLocationManager mLocationManager;
    /**
     * Latest location from the listener; null until the first fix arrives, and used as the first
     * fallback when a position is needed.
     */
    private TencentLocation mLastPoint = null;
    /**
     * Decides whether syncErrorInfo builds and sends a real-time upload or only cleans up locally;
     * doNext can set it to false for certain link levels.
     */
    private boolean mRealTimeUpload = false;
    private ITracksDataSource mTracksDataSource;
    private GroupFileManager mGroupFile;

    // 出错点ID
    private String mErrorID;
    // 保存的拍照文件的名称
    private String mPicFileName = null;
    // 保存的视频文件名称
    private String mVideoFileName = null;
    // 视频关联的照片文件名称
    private String mErrorPicFileName = null;
    // 拍照存放的本地位置
    private String mErrorLocalAddress = null;

    /**
     * Track index at the moment this screen opened; saveErrorInfo pairs it with the index at save
     * time to form the reported range.
     */
    private int mStartIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_confirm_activity_layout_select_error);
        mContext = this;
        // Order matters: the intent data must supply mPkgID before the package is loaded, the map
        // must exist before the outline is drawn, and LinkManager needs both the map and mPackage.
        getIntentData();
        initView();
        initMapView();
        initTaskView();
        initLinkManager();
        initVoiceHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Location updates are only received while the screen is in the foreground; onPause
        // unregisters the same listener object.
        EasyEarnLocationManager.getInstance().registerListener(mLocationListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Closes an open reason panel when the screen leaves the foreground, so returning never
        // shows a half-finished reason choice.
        if (mErrorReportView.isShown()) {
            mErrorReportView.hide();
        }
        EasyEarnLocationManager.getInstance().unregisterListener(mLocationListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Passes 2 * 60 * 1000 = 120000 to keepAlive on both holders for this package, so the data
        // sources are asked to stay available after this screen closes.
        PackageDataSourceHolder.instance().keepAlive(mPkgID, 2 * 60 * 1000);
        TrackDataSourceHolder.instance().keepAlive(mPkgID, 2 * 60 * 1000);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mPkgID = intent.getStringExtra("pkg_id");
        mOrderID = intent.getStringExtra("order_id");
        mGroupID = intent.getStringExtra("group_id");
        // Without a track data source for the package, the screen shows an error and finishes,
        // because saveErrorInfo later needs its index.
        mTracksDataSource = TrackDataSourceHolder.instance().get(mPkgID);
        if (mTracksDataSource == null) {
            ToastUtil.toastStr("参数错误");
            finish();
            return;
        }
        // 记录开始上报的位置
        mStartIndex = mTracksDataSource.getIndex();
    }

    /**
     * Follows the user's position on the map: only the first fix moves the camera, and later fixes
     * refresh the orientation marker, so manual panning is not overridden.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChange(TencentLocation tencentLocation) {
            if (mTencentMap == null || tencentLocation == null) {
                return;
            }
            if (mLastPoint == null) {
                mTencentMap.animateCamera(CameraUpdateFactory
                        .newLatLng(new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude())));
            }
            mOrientManager.refreshOrientation(mTencentMap, tencentLocation);
            mLastPoint = tencentLocation;
        }

        @Override
        public void onLocationGetError(int i) {

        }

        @Override
        public void onLocationStateChange(int i) {

        }
    };

    private void initView() {
        mErrorReportView = (ErrorReasonView) findViewById(R.id.error_report_reason);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.add_btn_bg).setOnClickListener(this);
        findViewById(R.id.delete_btn_bg).setOnClickListener(this);
        findViewById(R.id.location_btn).setOnClickListener(this);
        // The hint banner shows only while the stored config flag is true; the close button below
        // sets it to false, so the banner stays hidden on later visits.
        findViewById(R.id.hint_title).setVisibility(ConfigDao.getInstance().getConfirmErrorLinkShowTitle() ? View.VISIBLE : View.INVISIBLE);
        mNextBtn = (TextView) findViewById(R.id.tv_next);
        mNextBtn.setOnClickListener(this);
        // Next starts grey and turns white only when LinkManager reports that a link is selected
        // (see initLinkManager).
        mNextBtn.setTextColor(getResources().getColor(R.color.font_gray));
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.hint_title).setVisibility(View.INVISIBLE);
                ConfigDao.getInstance().setConfirmErrorLinkShowTitle(false);
            }
        });
        initError();
    }

    private void initError() {
        // The confirm callback stores the selected reason index string in ErrorLinks, where
        // saveErrorInfo reads it when building the ErrorItem, then continues with doNext.
        mErrorReportView.setup(ErrorReasonView.NEWLYROUTE_ERRORS, ErrorReasonView.NEWLYROUTE_ERRORS_INDEX);
        mErrorReportView.setOnActionClickListener(new ErrorReasonView.OnActionClickListener() {
            @Override
            public void onCancelClick(View v) {
                mErrorReportView.hide();
                ToastUtil.toastStr("报错已取消");
            }
            @Override
            public void onConfirmClick(View v) {
                String errorMsg = mErrorReportView.getErrorMsgIndex();
                ErrorLinks.instance().errorReason = errorMsg;
                doNext();
            }
        });
        // The reason panel starts hidden; showErrorReasonView opens it only once at least one link
        // is selected.
        mErrorReportView.hide();
    }

    private void initMapView() {
        mMapView = (MapView) findViewById(R.id.mapview);
        mTencentMap = mMapView.getMap();
        mUiSettings = mTencentMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setLogoSize(-3);
        mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        // 地图旋转或者移动监听
        mTencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                // Redraws the package links after each pan, zoom or rotate finishes, so the
                // visible links follow the camera.
                mLinkManager.refreshPkgShow();
            }
        });
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mOrientManager = new OrientationManager(mContext, BaseOrientationManager.ScreenOrientation.HORIZONTAL);
    }

    private void initTaskView() {
        mPackageDataSource = PackageDataSourceHolder.instance().get(mPkgID);
        if (mPackageDataSource == null) {
            ToastUtil.toastStr("数据异常");
            finish();
            return;
        }
        mPackage = mPackageDataSource.getReadablePackage();
        if (mPackage == null) {
            ToastUtil.toastStr("数据异常");
            finish();
            return;
        }
        // Draws the package boundary asynchronously; if the package could not be loaded the screen
        // has already called finish().
        new OutlineDrawer().drawAsync(mTencentMap, mPackage.getEdge());
    }

    private void initLinkManager() {
        // LinkManager owns the on-map link selection; its onRefresh callback only recolours the
        // Next button, while the selected IDs themselves are read from ErrorLinks.
        mLinkManager = new LinkManager(this, mTencentMap, mPackage, mOrderID);
        mLinkManager.init();
        mLinkManager.setListener(new OnRefreshListener() {
            @Override
            public void onRefresh(boolean isSelected) {
                int colorId = isSelected ? R.color.font_white : R.color.font_gray;
                mNextBtn.setTextColor(getResources().getColor(colorId));
            }
        });
        // Resolves the per-group directory where the photo, video and snapshot files are written
        // and encrypted.
        mGroupFile = new GroupFileManager(mPkgID, mGroupID);
    }

    private void initVoiceHint() {
        // The spoken hint and its dialog appear only while the config allows it, and each showing
        // lowers the remaining count through decreaseConfirmErrorLinkHintVoiceNum.
        if (ConfigDao.getInstance().playConfirmErrorLinkHintVoice()) {
            TNTtsPlayer.getInstance().play("在保证安全的前提下 请尽可能将未采集道路相连接道路入口全部进行报错 可提升完成绿", true);
            ConfigDao.getInstance().decreaseConfirmErrorLinkHintVoiceNum();

            CommonHorizontalDialog dialog = new CommonHorizontalDialog(this, "在保证安全的前提下，请尽可能将未采集道路相连接道路入口全部进行报错，可提升完成率");
            dialog.setBtnString("我知道了", new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            showWarning();
        } else if (v.getId() == R.id.tv_next) {
            showErrorReasonView();
        } else if (v.getId() == R.id.add_btn_bg) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomIn());
        } else if (v.getId() == R.id.delete_btn_bg) {
            mTencentMap.animateCamera(CameraUpdateFactory.zoomOut());
        } else if (v.getId() == R.id.location_btn) {
            // Re-centres on the last listener fix, or, before any fix has arrived, on the location
            // manager's current location; if neither exists nothing happens.
            if (mLastPoint == null) {
                TencentLocation currentLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
                if (currentLocation != null) {
                    mTencentMap.animateCamera(CameraUpdateFactory.newLatLng(
                        new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                }
            } else {
                mTencentMap.animateCamera(CameraUpdateFactory
                        .newLatLng(new LatLng(mLastPoint.getLatitude(), mLastPoint.getLongitude())));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to showWarning instead of the default handling, so leaving with
        // selected links asks for confirmation first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showWarning();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showWarning() {
        // With nothing selected there is nothing to lose, so the screen closes without a dialog.
        if (ErrorLinks.instance().selected.size() == 0) {
            finish();
            return;
        }

        final CommonDialog dialog = new CommonDialog(mContext, "退出采集该次采集信息将不会保存");
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                ConfirmSelectErrorLinkActivity.this.finish();
                // Only confirmed exit clears the shared selection and reason; cancelling the
                // dialog keeps them.
                ErrorLinks.instance().reset();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showErrorReasonView() {
        if (ErrorLinks.instance().selected.size() == 0) {
            ToastUtil.toastStr("请先选择需要报错的路段");
        } else {
            mErrorReportView.show();
        }
    }

    private void doNext() {
        if (ErrorLinks.instance().selected.size() == 0) {
            ToastUtil.toastStr("请先选择需要报错的路段");
        } else {
            IReadablePackage pkg = mPackage;
            // Only the first selected link decides the capture mode; laneNum stays 0 when that
            // link is not found in the package.
            IReadableLink link = pkg.getReadableLink(ErrorLinks.instance().getFirstLinkID());
            int laneNum = 0;
            if (link != null) {
                laneNum = link.getLaneNum();
            }

            // A first link whose level string contains "02", "03" or "04" and whose UFlag is 1
            // turns real-time upload off, so syncErrorInfo skips the network upload for this
            // report.
            if (link != null
                && (link.getLinkLevel().contains("02") || link.getLinkLevel().contains("03") || link.getLinkLevel().contains("04"))
                && link.getUFlag() == 1) {
                mRealTimeUpload = false;
            }

            // ErrorType maps the lane count to a capture mode: PIC opens the photo screen, VIDEO
            // and NOINFO both open the video screen, and any other value starts nothing.
            switch (ErrorType.getErrorType(laneNum)) {
                case PIC:
                    startPic();
                    break;
                case VIDEO:
                case NOINFO:
                    startVideo();
                    break;
                default:
                    break;
            }
        }
    }

    private void startPic() {
        // A new UUID becomes the set ID shared by the media row, the ErrorItem and every
        // ErrorLinkItem of this report, and it also names the photo file.
        mErrorID = UUIDUtil.getUUID();
        mPicFileName = mErrorID + ".jpg";
        // The full path is kept in mErrorLocalAddress because savePicInfo later passes it as the
        // snapshot path to syncErrorInfo.
        mErrorLocalAddress = mGroupFile.getDir() + mPicFileName;
        Intent takePictureIntent = new Intent();
        takePictureIntent.setClass(this, PictureRecordActivity.class);
        takePictureIntent.putExtra("Pic_Path", mErrorLocalAddress);
        startActivityForResult(takePictureIntent, COLLECT_ERROR_PIC);
    }

    private void startVideo() {
        // 初始化
        mErrorID = UUIDUtil.getUUID();
        mVideoFileName = mErrorID + ".mp4";
        // The snapshot name is based on the current time in milliseconds, unlike the video, which
        // uses the UUID.
        mErrorPicFileName = System.currentTimeMillis() + ".dat";
        // 视频采集界面
        Intent intent = getIntent();
        intent.setClass(this, VideoRecordActivity.class);
        intent.putExtra("key_error_path", mGroupFile.getDir());
        intent.putExtra("key_error_video_name", mVideoFileName);
        intent.putExtra("key_error_pic_name", mErrorPicFileName);
        startActivityForResult(intent, COLLECT_ERROR_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The video screen signals success with RESULT_FIRST_USER; the video file is encrypted
        // before its metadata is saved, and the error row uses type 1 for video.
        if (requestCode == COLLECT_ERROR_VIDEO && resultCode == RESULT_FIRST_USER) {
            mGroupFile.encryptVideoFile(mVideoFileName);
            saveVideoInfo(data);
            saveErrorInfo(1);
            finish();
        } else if (requestCode == COLLECT_ERROR_PIC) {
            // A photo counts as taken only with resultCode 1 and an existing file; otherwise the
            // screen stays open so the user can try again.
            if (resultCode == 1) {
                String filePath = mGroupFile.getDir() + mPicFileName;
                File file = new File(filePath);
                if (file.exists()) {
                    // mOrderID must be a numeric string, because Long.parseLong throws
                    // NumberFormatException otherwise; the saved photo is then passed to MosaicAPI
                    // before its info is stored.
                    long orderId = Long.parseLong(mOrderID);
                    MosaicAPI.INSTANCE.mosaicPhoto(orderId, filePath);
                    savePicInfo(data);
                    saveErrorInfo(0);
                    finish();
                } else {
                    ToastUtil.toastStr("拍照出错，照片不存在，请重新拍摄");
                }
            } else {
                ToastUtil.toastStr("报错失败");
            }
        }
    }

    private void savePicInfo(Intent data) {
        PictureItem item = new PictureItem();
        item.setOrderID(mOrderID);
        item.setGroupID(mGroupID);
        // Missing extras fall back to 0 for the angle and time and to -1 for the coordinates, so
        // an absent location is stored as -1 and not as 0.
        item.setDeltaAngle((double) data.getFloatExtra("delta_angle", 0));
        item.setDescription("");
        item.setSetID(mErrorID);
        item.setLat(data.getDoubleExtra("latitude", -1));
        item.setLng(data.getDoubleExtra("longitude", -1));
        item.setTimeStamp(String.valueOf(data.getLongExtra("time_stamp", 0)));
        item.setLocalUrl(mErrorID + ".jpg");
        PictureItemRepo.instance().insert(item);

        // Uses upload type 1 for a photo, while saveErrorInfo stores type 0 for the same photo.
        syncErrorInfo(1, item.lat, item.lng,
            item.deltaAngle, mErrorLocalAddress);
        ToastUtil.toastStr("报错成功");
    }

    private void saveVideoInfo(Intent data) {
        VideoItem item = new VideoItem();
        item.orderID = mOrderID;
        item.groupID = mGroupID;
        item.setID = mErrorID;
        item.description = "";
        item.localUrl = mVideoFileName;
        item.cloudUrl = "";
        // The row's deltaAngle is the end angle; both angles are also joined into one string, e.g.
        // start 12.5 and end 40.0 give "12.5,40.0".
        item.deltaAngle = (double) data.getFloatExtra("end_angle", -1);
        double startAngle = data.getFloatExtra("start_angle", -1);
        double endAngle = data.getFloatExtra("end_angle", -1);
        item.angles = startAngle + "," + endAngle;
        long startTime = data.getLongExtra("startRecordTime", -1);
        long endTime = data.getLongExtra("stopRecordTime", -1);
        item.startTime = String.valueOf(startTime);
        item.endTime = String.valueOf(endTime);
        // Duration is the difference of the two timestamps, e.g. start 1000 and stop 16000 give
        // 15000.0; a missing extra defaults to -1 and skews the result.
        item.duration = (double) (endTime - startTime);
        item.startLat = data.getDoubleExtra("startRecordLocation_latitude", -1);
        item.startLng = data.getDoubleExtra("startRecordLocation_longitude", -1);
        // The end position is taken at save time: first the manager's current location, then the
        // last listener fix, otherwise -1 for both coordinates.
        TencentLocation endLocation = EasyEarnLocationManager.getInstance().getCurrentLocation();
        if (endLocation == null) {
            endLocation = mLastPoint;
        }
        item.endLat = endLocation != null ? endLocation.getLatitude() : -1;
        item.endLng = endLocation != null ? endLocation.getLongitude() : -1;
        VideoItemRepo.instance().insert(item);

        // The snapshot image is encrypted too, then synced with upload type 2 using the video's
        // start position and start angle.
        mGroupFile.encryptVideoFile(mErrorPicFileName);

        syncErrorInfo(2, item.startLat, item.startLng,
            startAngle, mGroupFile.getDir() + mErrorPicFileName);
    }

    /**
     * 上传错误信息（type：1 照片，2 视频）
     */
    private void syncErrorInfo(int type, double errLat, double errLng, double deltaAngle, String snapshotPath) {
        try {
            // Without real-time upload nothing is sent; for videos the file at snapshot path plus
            // ".A-encrypted" is deleted.
            if (!mRealTimeUpload) {
                if (type == 2) {
                    final String srcPath = snapshotPath + ".A-encrypted";
                    File file = new File(srcPath);
                    file.delete();
                }
            } else {
                // Copies every selected link ID into the upload so the server receives the whole
                // selection, not only the first link.
                List<String> answers = new ArrayList<>();
                for (String string : ErrorLinks.instance().selected) {
                    answers.add(string);
                }

                Pkg.UploadRealTimeErrorInfo.Builder builder = Pkg.UploadRealTimeErrorInfo.newBuilder()
                    .addAllLinkIds(answers)
                    .setPackageId(mPackage.getPackageId())
                    .setErrType(type)
                    .setErrLat(errLat)
                    .setErrLng(errLng)
                    .setOrderId(mPackageDataSource.getBasicPackage().getOrderId());

                // Video coordinates repeat the error position for videos and are 0.0 for photos.
                if (type == 2) {
                    builder.setVideoLat(errLat)
                        .setVideoLng(errLng);
                } else {
                    builder.setVideoLat(0.0)
                        .setVideoLng(0.0);
                }

                builder.setDirectAngle(deltaAngle);
                new ErrorFeedBackTask(builder, mGroupID, snapshotPath).feedBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveErrorInfo(int type) {
        Log.v("ErrorMarker", "开始保存数据到DB中");

        // Snapshot of the selected IDs in iteration order; answers.get(0) is the link used to
        // place the error point when no hint link matched.
        List<String> answers = new ArrayList<>();
        for (String string : ErrorLinks.instance().selected) {
            answers.add(string);
        }

        // Reference position for the distance checks below: the last listener fix first, otherwise
        // the manager's current location, else null.
        LatLng currentLatLng = null;
        if (mLastPoint != null) {
            currentLatLng = new LatLng(mLastPoint.getLatitude(), mLastPoint.getLongitude());
        } else if (EasyEarnLocationManager.getInstance().getCurrentLocation() != null) {
            currentLatLng = new LatLng(EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude(),
                EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude());
        }

        // ****************** 开始保存该次采集所有数据到DB中 *******************
        String groupId = mGroupID;
        int startIndex = mStartIndex;
        // The current track index closes the range opened by mStartIndex, e.g. 120 at entry and
        // 185 now give the range 120 to 185.
        int endIndex = mTracksDataSource.getIndex();
        String errLinkIds = "";
        double errLat = 0.0;
        double errLng = 0.0;
        int matchType = 0;
        // An empty selection only shows a toast here; saving continues.
        if (ErrorLinks.instance().selected.isEmpty()) {
            ToastUtil.toastStr("报错流程异常");
        }
        // Builds a comma-joined ID list with a trailing comma, e.g. selections "a" and "b" give
        // "a,b,".
        for (String linkId : ErrorLinks.instance().selected) {
            errLinkIds += linkId;
            errLinkIds += ",";
        }

        // A hint link passed in by the caller takes priority: if the user selected it, the error
        // point comes from the match_lat and match_lng extras and matchType is 1.
        String hintLinkId = getIntent().getStringExtra("match_link_id");
        if (!StringUtil.isEmpty(hintLinkId) && ErrorLinks.instance().selected.contains(hintLinkId)) {
            matchType = 1;
            errLat = getIntent().getDoubleExtra("match_lat", -1.0);
            errLng = getIntent().getDoubleExtra("match_lng", -1.0);
            // Values below 0.00001, including the -1.0 defaults used when the extras are missing,
            // are replaced by the current location.
            if ((errLat - 0.0) < 0.00001 || (errLng - 0.0) < 0.00001) {
                errLat = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
                errLng = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
            }
        } else {
            // With no matching hint, the error point is whichever end of the first link lies
            // closer to the user, e.g. start 20 m away and end 150 m away gives the start point.
            IReadableLink link = mPackage.getReadableLink(answers.get(0));
            LatLng start = link.getLatLngs().get(0);
            LatLng end = link.getLatLngs().get(link.getLatLngs().size() - 1);
            if (MapUtil.gps2m(start, currentLatLng) < MapUtil.gps2m(end, currentLatLng)) {
                errLat = start.latitude;
                errLng = start.longitude;
            } else {
                errLat = end.latitude;
                errLng = end.longitude;
            }
            if ((errLat - 0.0) < 0.00001 || (errLng - 0.0) < 0.00001) {
                errLat = EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude();
                errLng = EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude();
            }
            // matchType is 3 for several links; for one link it is 1 when the start point was
            // chosen and 2 otherwise, judged by comparing latitudes after any fallback.
            if (ErrorLinks.instance().selected.size() > 1) {
                matchType = 3;
            } else {
                if (errLat == start.latitude) {
                    matchType = 1;
                } else {
                    matchType = 2;
                }
            }
        }
        // One ErrorItem summarises the whole report: track range, reason, error point, joined link
        // IDs, match type, and media type (0 photo, 1 video).
        ErrorItem errorItem = new ErrorItem(groupId, startIndex, endIndex, ErrorLinks.instance().errorReason,
                errLat, errLng, mErrorID, "", errLinkIds, matchType, type);
        ErrorItemRepo.instance().insert(errorItem);
        // One ErrorLinkItem is written per selected link, all sharing mErrorID and the same error
        // point, with showHint always set to 1.
        for (String linkId : ErrorLinks.instance().selected) {
            ErrorLinkItem item = new ErrorLinkItem();
            item.orderID = mOrderID;
            item.groupID = mGroupID;
            item.linkID = linkId;
            item.setID = mErrorID;

            // Every row takes its start and end coordinates from its own linkId.
            IReadableLink link = mPackage.getReadableLink(linkId);
            LatLng start = link.getLatLngs().get(0);
            LatLng end = link.getLatLngs().get(link.getLatLngs().size() - 1);
            item.linkStartLat = start.latitude;
            item.linkStartLng = start.longitude;
            item.linkEndLat = end.latitude;
            item.linkEndLng = end.longitude;
            item.errorLat = errLat;
            item.errorLng = errLng;
            // 记录tip所在的方案线（如果有多个出口暂时记录一个方案线即可）

            item.showHint = 1;
            // With a selected hint link, the bubble sits at the end of that hint link and
            // isMatchLink is 1.
            if (!StringUtil.isEmpty(hintLinkId) && ErrorLinks.instance().selected.contains(hintLinkId)) {
                IReadableLink hintLink = mPackage.getReadableLink(hintLinkId);
                LatLng hintEnd = hintLink.getLatLngs().get(hintLink.getLatLngs().size() - 1);
                item.hintLat = hintEnd.latitude;
                item.hintLng = hintEnd.longitude;
                item.isMatchLink = 1;
            } else {
                IReadableLink hintLink = mPackage.getReadableLink(answers.get(0));
                LatLng hintStart = hintLink.getLatLngs().get(0);
                LatLng hintEnd = hintLink.getLatLngs().get(hintLink.getLatLngs().size() - 1);
                // The bubble goes to the end of the first link farther from the user, the opposite
                // of the error point, e.g. start 20 m and end 150 m away place it at the end.
                if (MapUtil.gps2m(hintStart, currentLatLng) < MapUtil.gps2m(hintEnd, currentLatLng)) {
                    item.hintLat = hintEnd.latitude;
                    item.hintLng = hintEnd.longitude;
                } else {
                    item.hintLat = hintStart.latitude;
                    item.hintLng = hintStart.longitude;
                }
                item.isMatchLink = 0;
            }
            ErrorLinkItemRepo.instance().insert(item);

            // Spoken success hint, played only while the config flag allows it.
            if (ConfigDao.getInstance().playVideoErrorHint()) {
                TNTtsPlayer.getInstance().play("报错成功，请尽量到达气泡周围路段再次核实；完整报错有助提升采集通过率", true);
            }
        }
        Log.v("ErrorMarker", "保存数据到DB中完成");
    }

    /**
     * Callback from LinkManager reporting whether any link is currently selected; here it only
     * drives the Next button colour.
     */
    public interface OnRefreshListener {
        void onRefresh(boolean isSelected);
    }
}
